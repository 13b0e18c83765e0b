/*
 * POST request for one page of ActivityDetailFragment's data. getParams reads the fragment's
 * position and page at send time and sends both as decimal strings, so position 2 and page 3
 * become "2" and "3".
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PagedFragmentRequest extends StringRequest {
    final ActivityDetailFragment f;

    PagedFragmentRequest(ActivityDetailFragment fragment, int i, String s, Response.Listener r,
                         Response.ErrorListener error) {
        super(i, s, r, error);
        f = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildActivityPageParams(f.activity,"" + f.position, "" + f.page);
    }

}
