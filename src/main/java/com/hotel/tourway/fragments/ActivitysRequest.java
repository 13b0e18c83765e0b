/*
 * Builds the POST for the activity list, whose form body is the token parameters built from the
 * owning fragment's activity. Volley calls getParams while building the body, so the values
 * reflect the fragment at send time, not at construction.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ActivitysRequest extends StringRequest {
    final ActivitysFragment owner;

    ActivitysRequest(ActivitysFragment activitysFragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = activitysFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = RequestParams.buildTokenParams(owner.activity);
        return params;
    }
}
