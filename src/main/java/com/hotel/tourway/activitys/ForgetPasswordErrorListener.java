/*
 * Volley error listener for ForgetPassword: on any failed request it shows the generic
 * response-error toast, hides the progress dialog and prints the error's stack trace.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class ForgetPasswordErrorListener
  implements Response.ErrorListener
{
  final ForgetPassword activity;

  ForgetPasswordErrorListener(ForgetPassword activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error)
  {
    ToastUtils.showToast(this.activity, this.activity.getString(R.string.reponse_error));
    this.activity.hideProgressDialog();
    error.printStackTrace();
  }
}
