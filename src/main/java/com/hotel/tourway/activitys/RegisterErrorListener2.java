/*
 * On any Volley failure of a Register request, toasts the generic reponse_error string, hides the
 * progress dialog and prints the stack trace, and no retry is made.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class RegisterErrorListener2 implements Response.ErrorListener {
    final Register register;

    RegisterErrorListener2(Register register) {
        this.register = register;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(register, register.getString(R.string.reponse_error));
        register.hideProgressDialog();
        error.printStackTrace();
    }
}
