/*
 * POST request for the profile data whose only parameters are the token parameters built from the
 * fragment's activity, with no page or keyword.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class MineRequest extends StringRequest {

    final Mine fragment;

    MineRequest(Mine fragment,int method, String url, Response.Listener<String> listener,
                Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Read when Volley builds the body, so fragment.activity must be set by then.
        return RequestParams.buildTokenParams(fragment.activity);
    }
}
