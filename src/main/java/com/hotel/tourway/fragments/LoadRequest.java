/*
 * Posts the community detail and member load. Its form params are built from the owning fragment's
 * community name when they are sent, not when the request is constructed.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

/**
 * Redefine attributes for community detail request.
 */
class LoadRequest extends StringRequest {
    final CommunitiesFragment2 owner;

    LoadRequest(CommunitiesFragment2 owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // If setCommunity was never called, the progress view hides and null params leave the POST
        // with no form body.
        if (owner.community == null) {
            owner.hideProgress();
            return null;
        }

        return RequestParams.buildCommunityParams(owner.activity, owner.community.getName());
    }
}
