/*
 * Volley string request for Register whose form body comes from RequestParams.buildMessageParams,
 * given the activity, the stored requestData and the constant "1". The body is built when Volley
 * encodes the request, not at construction.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class RegisterRequest2 extends StringRequest {
    final Register register;
    final String requestData;

    RegisterRequest2(Register register, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String requestData) {
        super(method, url, listener, errorListener);
        this.register = register;
        this.requestData = requestData;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return RequestParams.buildMessageParams(register, requestData, "1");
    }
}
