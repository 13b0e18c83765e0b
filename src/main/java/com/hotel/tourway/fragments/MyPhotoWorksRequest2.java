/*
 * Volley string POST for LikedPhotoWorksFragment2 whose form parameters come from
 * RequestParams.buildUserPageParams. Volley calls getParams while building the body, so the
 * fragment's current page (as decimal text, e.g. "2") and its userId (an empty string when null)
 * are read at send time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class MyPhotoWorksRequest2 extends StringRequest {

    final LikedPhotoWorksFragment2 fragment;
    MyPhotoWorksRequest2(LikedPhotoWorksFragment2 fragment, int method, String url, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildUserPageParams(fragment.activity, ""+fragment.page, fragment.userId == null ? "" : fragment.userId);
    }
}
