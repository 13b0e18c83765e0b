/*
 * Error handler for the nearby-friends request: prints the Volley error's stack trace and hides
 * the map screen's progress dialog, showing nothing to the user.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearFriendsErrorListener implements Response.ErrorListener {

    private final NearMapGoogle nearMap;

    NearFriendsErrorListener(NearMapGoogle nearMap) {
        this.nearMap = nearMap;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        nearMap.hideProgressDialog();
    }
}
