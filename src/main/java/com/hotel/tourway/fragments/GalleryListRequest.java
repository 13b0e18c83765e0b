/*
 * POST request for one page of gallery templates. getParams reads GalleryTemplateFragment.page
 * when Volley builds the body, so the page current at send time is sent as a decimal string.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class GalleryListRequest extends StringRequest {
    final GalleryTemplateFragment f;

    GalleryListRequest(GalleryTemplateFragment fragment, int i, String s, Response.Listener r,
                       Response.ErrorListener error) {
        super(i, s, r, error);
        f = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildPageParams(f.activity, "" + f.page);
    }

}
