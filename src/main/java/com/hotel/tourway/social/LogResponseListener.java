/*
 * Success callback for sendErrorLog; the reply is cast to a String and nothing further is done
 * with it.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;

final class LogResponseListener implements Response.Listener {

    @Override
    public void onResponse(Object response) {
        handleLogResponse((String) response);
    }

    public void handleLogResponse(String response) {

    }
}
