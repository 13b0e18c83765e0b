/*
 * Error handler for a NearMapGoogle request: prints the Volley error's stack trace and hides the
 * map's progress dialog without telling the user.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearUsersErrorListener implements Response.ErrorListener {

    private final NearMapGoogle nearMap;

    NearUsersErrorListener(NearMapGoogle nearMap) {
        this.nearMap = nearMap;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        nearMap.hideProgressDialog();
    }
}
