/*
 * Volley error callback for the nearby-photos search: it prints the stack trace and hides the
 * fragment's progress display, and leaves the markers and data as they were.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 图片获取异常
 */
 class PhotoSearchErrorListener implements Response.ErrorListener {
    final NearMapFragment register;

     PhotoSearchErrorListener(NearMapFragment register) {
        this.register = register;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        register.hideProgress();
    }
}
