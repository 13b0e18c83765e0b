/*
 * Same handling as AmendPasswordErrorListener: any Volley failure toasts the generic reponse_error
 * string, hides the activity's progress dialog and prints the stack trace, leaving the screen
 * open.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class AmendPasswordNetErrorListener implements Response.ErrorListener {
    final AmendPassword activity;

    AmendPasswordNetErrorListener(AmendPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showToast(activity, activity.getString(R.string.reponse_error));
        activity.hideProgressDialog();
        volleyError.printStackTrace();
    }
}
