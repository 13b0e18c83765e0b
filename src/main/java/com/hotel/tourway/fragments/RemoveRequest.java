/*
 * Posts the removal of one member. It sends the owning fragment's community name and the user id
 * given at construction as form params.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class RemoveRequest extends StringRequest {
    final CommunitiesFragment2 owner;
    /**
     * Id of the member to remove, passed in from removeMember.
     */
    final String userId;

    RemoveRequest(CommunitiesFragment2 owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String userId) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // With no community loaded, the progress view hides and null params mean no form body is
        // sent.
        if (owner.community == null) {
            owner.hideProgress();
            return null;
        }

        return RequestParams.buildCommunityUserParams(owner.activity, owner.community.getName(), userId);
    }
}
