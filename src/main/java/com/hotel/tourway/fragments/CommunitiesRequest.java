/*
 * POST request for the communities list whose parameters come from the fragment's current state.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class CommunitiesRequest extends StringRequest {

    final CommunitiesFragment3 fragment;

    CommunitiesRequest(CommunitiesFragment3 fragment, int method, String url, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Evaluated when Volley builds the body, not when the request is queued. The page is
        // passed as a string, so 2 becomes "2", and a null keyword is passed as an empty string.
        return RequestParams.buildUserPageParams(fragment.activity, "" + fragment.pageNumber, fragment.keyword == null ? "" : fragment.keyword);
    }
}
