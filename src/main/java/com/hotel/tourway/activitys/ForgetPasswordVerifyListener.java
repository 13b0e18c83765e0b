package com.hotel.tourway.activitys;

import android.os.Bundle;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.ToastUtils;

class ForgetPasswordVerifyListener
  implements Response.Listener<String>
{
  final ForgetPassword activity;
  final String messageCode;
  final String username;

  ForgetPasswordVerifyListener(ForgetPassword paramForgetPassword, String paramString1, String paramString2)
  {
    this.activity = paramForgetPassword;
    this.username = paramString1;
    this.messageCode = paramString2;
  }

  public void handleVerifyResponse(String paramString)
  {
    this.activity.hideProgressDialog();
    ItemWrapper localItemWrapper = RawDataParser.parseRawData(paramString);
    // When isSelected is true, AmendPassword receives the keys "username", "messageCode" and
    // "forget" set to true; renaming a key requires changing its reader too.
    if (localItemWrapper.isSelected())
    {
      Bundle localBundle = new Bundle();
      localBundle.putString("username", this.username);
      localBundle.putString("messageCode", this.messageCode);
      localBundle.putBoolean("forget", true);
      this.activity.openActivityWithBundle(AmendPassword.class, localBundle);
    }
    else
    {
      // The other path clears codeSending and shows the parsed label as a toast.
      this.activity.codeSending = false;
      this.activity.hideProgressDialog();
      ToastUtils.showToast(this.activity, localItemWrapper.getLabel());
    }
  }

  public void onResponse(String paramString)
  {
    handleVerifyResponse(paramString);
  }
}
