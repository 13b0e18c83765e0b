/*
 * Volley string request for the upload token. Its form parameters come from
 * RequestParams.buildKeyParams, called with the fragment's activity and uploadToken.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class UploadTokenRequest2 extends StringRequest {
    final SendOpusFragment owner;

    UploadTokenRequest2(SendOpusFragment sendOpusFragment, int Method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method, url, listener, errorListener);
        this.owner = sendOpusFragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Evaluated when Volley builds the body, so uploadImage must set uploadToken before it
        // queues this request.
        return RequestParams.buildKeyParams(this.owner.activity, this.owner.uploadToken);
    }
}
