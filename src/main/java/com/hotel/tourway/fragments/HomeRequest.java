/*
 * Request for the home screen. Volley calls getParams while building the body, so
 * RequestParams.buildCoordinatesParams reads the activity when the request is sent rather than
 * when it is built.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class HomeRequest
extends StringRequest {
    HomeRequest(Home fragment, int httpVerb, String url, Response.Listener<String> callback, Response.ErrorListener errorListener) {
        super(httpVerb, url, callback, errorListener);
        this.owner = fragment;
    }

    final Home owner;

    @Override
    protected Map<String, String> getParams()
    throws AuthFailureError {
        return RequestParams.buildCoordinatesParams(this.owner.activity);
    }
}
