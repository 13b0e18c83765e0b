/*
 * Volley string request that carries a user name and code for Register. When Volley encodes the
 * body, it passes them with the constant "1" to RequestParams.buildMessageCodeParams, and the
 * method, URL and listeners come from the caller.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class RegisterWithCodeRequest extends StringRequest {
    final Register register;
    final String userName;
    final String code;

    RegisterWithCodeRequest(Register register, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String userName, String code) {
        super(method, url, listener, errorListener);
        this.register = register;
        this.userName = userName;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildMessageCodeParams(register, userName, "1", code);
    }
}
