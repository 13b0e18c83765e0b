/*
 * Handles a failed followUser request by printing the Volley error's stack trace; nothing on
 * screen changes.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FollowErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
