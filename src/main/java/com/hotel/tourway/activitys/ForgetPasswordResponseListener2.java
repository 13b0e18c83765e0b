package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.ToastUtils;

class ForgetPasswordResponseListener2
  implements Response.Listener<String>
{
  final ForgetPassword activity;

  ForgetPasswordResponseListener2(ForgetPassword paramForgetPassword)
  {
    this.activity = paramForgetPassword;
  }

  public void handleResponse(String paramString)
  {
    this.activity.hideProgressDialog();
    ItemWrapper localItemWrapper = RawDataParser.parseRawData(paramString);
    // When isSelected is false, codeSending is cleared and the parsed label is shown as a toast;
    // otherwise only the dialog is hidden.
    if (!localItemWrapper.isSelected())
    {
      this.activity.hideProgressDialog();
      this.activity.codeSending = false;
      ToastUtils.showToast(this.activity, localItemWrapper.getLabel());
    }
  }

  public void onResponse(String paramString)
  {
    handleResponse(paramString);
  }
}
