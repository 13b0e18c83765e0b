/*
 * Volley request that posts a praise. When Volley calls getParams, it sends the literal "1" and
 * the work's getStatus() value. The values are read at send time, so photoWorks must be non-null
 * by then.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PraiseRequest extends StringRequest {
    final PhotoWorksDetailFragment fragment;

    PraiseRequest(PhotoWorksDetailFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildPraiseParams(fragment.activity,
                "1", fragment.photoWorks.getStatus() + "");
    }
}
