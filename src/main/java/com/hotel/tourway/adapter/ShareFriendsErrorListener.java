/*
 * Volley error listener for share requests that prints the error's stack trace and does nothing
 * else.
 */
package com.hotel.tourway.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShareFriendsErrorListener implements Response.ErrorListener {

    final ShareFriendsAdapter adapter;

    ShareFriendsErrorListener(ShareFriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }

}
