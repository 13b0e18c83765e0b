/*
 * Volley string request for registration. Its form body is built by
 * RequestParams.buildRegisterParams from the fields given here, plus the page's current gender and
 * register mode.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class RegisterRequest extends StringRequest {

    private final NickeNameAndSex sexPage;

    private final String nickname;

    private final String phone;

    private final String birthday;

    private final String address;

    RegisterRequest(NickeNameAndSex sexPage, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, String nickname, String phone, String birthday,
                    String address) {
        super(method, url, listener, errorListener);
        this.sexPage = sexPage;
        this.nickname = nickname;
        this.phone = phone;
        this.birthday = birthday;
        this.address = address;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A null birthday is sent as an empty string. Gender is read from the page when the body
        // is built, and isEmailRegister picks type "5", otherwise "1".
        return RequestParams.buildRegisterParams(sexPage, nickname, phone, birthday == null ? "" : birthday,
                sexPage.gender.toString(), address, sexPage.isEmailRegister ? "5" : "1");
    }
}
