/*
 * POST request that sends the parameters RequestParams.buildBackgroundParams builds from the Mine
 * fragment's activity and a value given at construction.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class UploadRequest extends StringRequest {
    final Mine fragment;
    /**
     * Fixed when the request is created, unlike the other requests here, which read fragment state
     * when the body is built.
     */
    final String extraValue;

    UploadRequest(Mine fragment, int method, String url, Response.Listener<String> listener,
                  Response.ErrorListener errorListener, String value) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        extraValue = value;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildBackgroundParams(fragment.activity, extraValue);
    }
}
