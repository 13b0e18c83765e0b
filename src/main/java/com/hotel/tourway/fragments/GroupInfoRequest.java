/*
 * POST request for one group's details. Volley calls getParams while building the form body, so
 * the map built from the activity and the fragment's current groupId is evaluated when the request
 * is sent.
 */
package com.hotel.tourway.fragments;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class GroupInfoRequest
extends StringRequest {
    GroupInfoRequest(GroupSettingFragment fragment, int httpVerb, String url, Response.Listener<String> callback, Response.ErrorListener errorListener) {
        super(httpVerb, url, callback, errorListener);
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    protected Map<String, String> getParams()
    throws AuthFailureError {
        Context context = this.owner.activity;
        return RequestParams.buildGroupIdParams(context, this.owner.groupId);
    }
}
