/*
 * POST request whose form parameters come from RequestParams.buildActivityParams, given the
 * ActivityDetailFragment's activity and the status of its activity2, read when Volley builds the
 * body.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

/**
 * 参加用户id请求.
 */
 class UserIdRequest extends StringRequest {
    final ActivityDetailFragment register;

     UserIdRequest(ActivityDetailFragment register, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.register = register;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The status is turned into a string by appending "", and activity2 must be set before the
        // request is sent.
        return RequestParams.buildActivityParams(register.activity, register.activity2.getStatus() + "");
    }
}
