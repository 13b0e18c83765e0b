/*
 * Handles a failed login request. It toasts the generic response-error string, hides the login
 * progress dialog and prints the stack trace, the same steps AccessTokenErrorListener takes.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class LoginErrorListener2 implements Response.ErrorListener {

    private final Login loginActivity;

    LoginErrorListener2(Login loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.reponse_error));
        loginActivity.hideProgressDialog();
        error.printStackTrace();
    }
}
