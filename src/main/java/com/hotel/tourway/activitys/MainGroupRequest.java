/*
 * Volley string request sent from MainGroup whose form body is built by
 * RequestParams.buildWifiParams from the name, password and token given at construction.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class MainGroupRequest extends StringRequest {

    private final MainGroup mainGroup;

    private final String userName;

    private final String userPassword;

    private final String userToken;

    MainGroupRequest(MainGroup mainGroup, int method, String url, Response.Listener<String> listener,
                     Response.ErrorListener errorListener, String userName, String userPassword, String userToken) {
        super(method, url, listener, errorListener);
        this.mainGroup = mainGroup;
        this.userName = userName;
        this.userPassword = userPassword;
        this.userToken = userToken;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley calls getParams when it encodes the body, so the values fixed in the constructor
        // are what get sent, even if MainGroup's state changes after queuing.
        return RequestParams.buildWifiParams(mainGroup, userName, userPassword, userToken);
    }
}
