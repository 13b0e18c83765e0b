/*
 * POST request for the activities list, with parameters built from the fragment's activity, page
 * number and keyword.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class MyActivityRequest extends StringRequest {

    final MyActivityFragment fragment;

    MyActivityRequest(MyActivityFragment fragment, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Evaluated when Volley builds the body. Page 1 is passed as "1", and a null keyword is
        // passed as an empty string.
        return RequestParams.buildUserPageParams(fragment.activity, "" + fragment.pageNumber, fragment.keyword == null ? "" : fragment.keyword);
    }
}
