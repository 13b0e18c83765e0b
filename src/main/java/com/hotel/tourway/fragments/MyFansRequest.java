/*
 * POST request for the fans list whose parameters come from the fragment's activity, current page
 * number and keyword.
 */
package com.hotel.tourway.fragments;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class MyFansRequest extends StringRequest {

    final MyFansFragment fragment;

    MyFansRequest(MyFansFragment fragment, int method, String url, Response.Listener<String> listener,
                  Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Logs the page being requested at the moment Volley builds the body.
        Log.e("===========pageNumber========", fragment.pageNumber+"");
        // A null keyword is passed as an empty string, and the page is passed as a string, so page
        // 2 goes out as "2".
        return RequestParams.buildOptionalUserPageParams(fragment.activity, "" + fragment.pageNumber, fragment.keyword == null ? "" : fragment.keyword);
    }
}
