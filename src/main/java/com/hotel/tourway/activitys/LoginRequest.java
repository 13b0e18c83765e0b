/*
 * Volley string request for login whose form body comes from
 * RequestParams.buildEmailRegisterParams, with the login name placed in one of two slots chosen by
 * a flag.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class LoginRequest extends StringRequest {

    private final Login loginActivity;

    /**
     * Chooses which parameter slot receives loginName; the password always goes in the last slot.
     */
    private final boolean usePhoneLogin;

    private final String loginName;

    private final String loginPassword;

    LoginRequest(Login loginActivity, int method, String url, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, boolean usePhoneLogin, String loginName, String loginPassword) {
        super(method, url, listener, errorListener);
        this.loginActivity = loginActivity;
        this.usePhoneLogin = usePhoneLogin;
        this.loginName = loginName;
        this.loginPassword = loginPassword;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley calls this while building the body. Example: with usePhoneLogin true and name
        // "x", the arguments are ("x", "", password); with false they are ("", "x", password).
        return usePhoneLogin
                ? RequestParams.buildEmailRegisterParams(loginActivity, loginName, "", loginPassword)
                : RequestParams.buildEmailRegisterParams(loginActivity, "", loginName, loginPassword);
    }
}
