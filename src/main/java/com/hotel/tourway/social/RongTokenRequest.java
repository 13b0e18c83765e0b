/*
 * Volley POST request that fetches a chat token. Volley calls getParams when building the body,
 * and getParams asks RequestParams for the token parameters of the MainGroup held here.
 */
package com.hotel.tourway.social;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

final class RongTokenRequest extends StringRequest {
    final MainGroup mainGroup;

    RongTokenRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, MainGroup mainGroup) {
        super(method, url, listener, errorListener);
        this.mainGroup = mainGroup;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildTokenParams(mainGroup);
    }
}
