/*
 * Failure handler for a Register request that toasts the generic reponse_error string, hides the
 * progress dialog and prints the Volley error's stack trace, leaving the form as it was.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class RegisterStepErrorListener implements Response.ErrorListener {
    final Register register;

    RegisterStepErrorListener(Register register) {
        this.register = register;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(register, register.getString(R.string.reponse_error));
        register.hideProgressDialog();
        error.printStackTrace();
    }
}
