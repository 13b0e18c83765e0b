/*
 * Volley request for the search screen's startup data, sending the parameters that
 * RequestParams.buildLocationParams derives from the fragment's activity.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class SearchDataRequest extends StringRequest{

    final SearchFragment fragment;

    SearchDataRequest(SearchFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * Built when Volley creates the body, so the parameters reflect the activity at send time
     * rather than at construction.
     */
    protected Map<String, String> getParams()
            throws AuthFailureError {

        return RequestParams.buildLocationParams(this.fragment.activity);
    }
}
