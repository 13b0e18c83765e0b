/*
 * Volley error listener for ForgetPassword that reacts to any request failure by toasting the
 * response-error string, hiding the progress dialog and printing the stack trace.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class ForgetPasswordFailureListener
  implements Response.ErrorListener
{
  final ForgetPassword activity;

  ForgetPasswordFailureListener(ForgetPassword activity)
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
