/*
 * POST request that removes one user from the fragment's group. getParams combines the fragment's
 * current groupId with the member id fixed at construction.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class RemoveMemberRequest
extends StringRequest {
    RemoveMemberRequest(GroupSettingFragment fragment, int httpVerb, String url, Response.Listener<String> callback, Response.ErrorListener errorListener, String userId) {
        super(httpVerb, url, callback, errorListener);
        this.owner = fragment;
        this.memberId = userId;
    }

    final GroupSettingFragment owner;
    /**
     * Fixed per request, unlike groupId, which is read from the fragment when Volley builds the
     * body.
     */
    final String memberId;

    @Override
    protected Map<String, String> getParams()
    throws AuthFailureError {
        return RequestParams.buildGroupMemberParams(this.owner.activity, this.owner.groupId, this.memberId);
    }
}
