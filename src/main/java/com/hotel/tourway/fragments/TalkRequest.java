/*
 * Volley string request tied to a Talk instance. Its form parameters come from
 * RequestParams.buildTokenParams with that instance's activity. Unlike the paged requests in this
 * package, it sends no page number.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class TalkRequest extends StringRequest {
    final Talk talk;

    TalkRequest(Talk talk, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.talk = talk;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildTokenParams(talk.activity);
    }
}
