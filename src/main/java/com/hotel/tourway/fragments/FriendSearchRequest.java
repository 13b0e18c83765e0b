/*
 * POST request for nearby users. Its form parameters are built from the fragment's current
 * latitudeText and longitudeText at the moment the request is sent.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

/**
 * 朋友请求查询
 */
 class FriendSearchRequest extends StringRequest {
    final NearMapFragment register;

     FriendSearchRequest(NearMapFragment register, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.register = register;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The coordinates are read from the fragment when Volley builds the body, not when the
        // request is constructed.
        return RequestParams.buildPositionCoordParams(register.activity, register.latitudeText, register.longitudeText);
    }
}
