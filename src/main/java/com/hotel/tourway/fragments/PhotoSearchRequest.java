/*
 * POST request for nearby photo works. Its form parameters are built from the fragment's current
 * latitudeText and longitudeText at the moment the request is sent.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

/**
 * 图片获取请求
 */
 class PhotoSearchRequest extends StringRequest {
    final NearMapFragment register;

     PhotoSearchRequest(NearMapFragment register, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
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
