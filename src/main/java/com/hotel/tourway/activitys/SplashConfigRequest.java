/*
 * Volley string request for Splash whose form body is RequestParams.buildBaseParams for the
 * activity, built when Volley encodes the request. The method, URL and listeners come from the
 * caller.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class SplashConfigRequest extends StringRequest {
    final Splash splash;

    SplashConfigRequest(Splash splash, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.splash = splash;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildBaseParams(splash);
    }
}
