/*
 * Any Volley failure of the splash request sends message 2, so SplashHandler skips the image and
 * opens main or login.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SplashErrorListener implements Response.ErrorListener {
    final Splash splash;

    SplashErrorListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        splash.handler.sendEmptyMessage(2);
    }
}
