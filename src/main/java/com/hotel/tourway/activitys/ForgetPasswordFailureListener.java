package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class ForgetPasswordFailureListener
  implements Response.ErrorListener
{
  final ForgetPassword activity;

  ForgetPasswordFailureListener(ForgetPassword paramForgetPassword)
  {
    this.activity = paramForgetPassword;
  }

  /**
   * Same handling as ForgetPasswordErrorListener: generic error toast, dialog hidden, stack trace
   * printed; codeSending is not reset.
   */
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    ToastUtils.showToast(this.activity, this.activity.getString(R.string.reponse_error));
    this.activity.hideProgressDialog();
    paramVolleyError.printStackTrace();
  }
}
