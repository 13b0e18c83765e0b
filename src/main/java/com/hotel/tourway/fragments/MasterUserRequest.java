/*
 * POST request for the master-user list that sends parameters built from the fragment's activity
 * and current page number.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class MasterUserRequest extends StringRequest {

    final MasterUserFragment fragment;

    MasterUserRequest(MasterUserFragment fragment, int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // pageNumber is read when Volley builds the body and passed as a string, so page 3 goes
        // out as "3".
        return RequestParams.buildPagedPositionParams(fragment.activity, "" + fragment.pageNumber);
    }
}
