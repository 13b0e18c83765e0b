/*
 * Handles a failed registration request: toasts the generic response-error string, hides the
 * page's progress dialog and prints the stack trace.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class RegisterErrorListener implements Response.ErrorListener {

    private final NickeNameAndSex sexPage;

    RegisterErrorListener(NickeNameAndSex sexPage) {
        this.sexPage = sexPage;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.showToast(sexPage, sexPage.getString(R.string.reponse_error));
        sexPage.hideProgressDialog();
        error.printStackTrace();
    }
}
