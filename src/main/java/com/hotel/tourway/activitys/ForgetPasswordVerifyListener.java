/*
 * Handles the ForgetPassword verify reply: after hiding the progress dialog it parses the text,
 * and a selected result opens AmendPassword while any other result clears codeSending and toasts
 * the parsed label. The username and message code given at construction are passed on only along
 * the selected path.
 */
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

  ForgetPasswordVerifyListener(ForgetPassword activity, String username, String messageCode)
  {
    this.activity = activity;
    this.username = username;
    this.messageCode = messageCode;
  }

  public void handleVerifyResponse(String response)
  {
    this.activity.hideProgressDialog();
    ItemWrapper itemWrapper = RawDataParser.parseRawData(response);
    if (itemWrapper.isSelected())
    {
      // AmendPassword receives the keys username, messageCode and forget (always true here), so
      // the screen that reads them must use the same names.
      Bundle bundle = new Bundle();
      bundle.putString("username", this.username);
      bundle.putString("messageCode", this.messageCode);
      bundle.putBoolean("forget", true);
      this.activity.openActivityWithBundle(AmendPassword.class, bundle);
    }
    else
    {
      this.activity.codeSending = false;
      this.activity.hideProgressDialog();
      ToastUtils.showToast(this.activity, itemWrapper.getLabel());
    }
  }

  public void onResponse(String response)
  {
    handleVerifyResponse(response);
  }
}
