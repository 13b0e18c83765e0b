/*
 * Volley error callback for the nearby-users search: it prints the stack trace and hides the
 * fragment's progress display, and leaves the markers and data as they were.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 朋友返回异常
 */
 class FriendSearchErrorListener implements Response.ErrorListener {
    final NearMapFragment register;

     FriendSearchErrorListener(NearMapFragment register) {
        this.register = register;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        register.hideProgress();
    }
}
