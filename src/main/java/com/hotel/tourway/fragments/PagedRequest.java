/*
 * Builds a POST for ActivityDetailFragment2 that reads activity3's status and pageNumber while
 * Volley builds the body and passes them to buildActivityPageParams as strings. For example,
 * status 2 on page 3 sends "2" and "3". activity3 must be set before the request is queued.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PagedRequest extends StringRequest {
    final ActivityDetailFragment2 fragment;

    PagedRequest(ActivityDetailFragment2 activityDetailFragment2, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = activityDetailFragment2;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = RequestParams.buildActivityPageParams(fragment.activity, "" + this.fragment.activity3.getStatus(), "" + this.fragment.pageNumber);
        return params;
    }
}
