/*
 * POST request for ShareFragment whose form body holds only the token parameters that
 * RequestParams.buildTokenParams builds from the fragment's host activity, read when Volley
 * encodes the body.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ShareFriendsRequest extends StringRequest {
    final ShareFragment fragment;

    ShareFriendsRequest(ShareFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildTokenParams(fragment.activity);
    }
}
