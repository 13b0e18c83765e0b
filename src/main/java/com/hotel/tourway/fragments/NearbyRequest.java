/*
 * Volley string request for RecommendNearbyFragment that builds its form parameters from the
 * fragment's activity and page field. Volley asks for these parameters when it builds the request
 * body, not when the request is constructed, so the page sent is whatever the fragment holds at
 * that moment.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class NearbyRequest extends StringRequest {
    final RecommendNearbyFragment fragment;

    NearbyRequest(RecommendNearbyFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
       // The int page becomes a string by concatenation, so page 2 is sent as "2".
       return RequestParams.buildPagedPositionParams(fragment.activity, "" + fragment.page);
    }
}
