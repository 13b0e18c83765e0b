/*
 * Posts the community delete request, building its form params from the owning fragment's current
 * community name at the moment Volley asks for them.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

/**
 * Redefine attributes for community delete request.
 */
class DeleteRequest extends StringRequest {
    final CommunitiesFragment2 owner;
    DeleteRequest(CommunitiesFragment2 owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Without a community, the progress view is hidden and null params are returned, so Volley
        // posts no form body.
        if (owner.community == null) {
            owner.hideProgress();
            return null;
        }

        return RequestParams.buildCommunityDetailParams(owner.activity, owner.community.getName());
    }
}
