/*
 * Handles a ForgetPassword reply: it hides the progress dialog, parses the text with
 * RawDataParser, and if the wrapper is not selected it clears the activity's codeSending flag and
 * toasts the wrapper's label. A selected result gets no further action here.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.ToastUtils;

class ForgetPasswordResponseListener2
  implements Response.Listener<String>
{
  final ForgetPassword activity;

  ForgetPasswordResponseListener2(ForgetPassword activity)
  {
    this.activity = activity;
  }

  public void handleResponse(String response)
  {
    this.activity.hideProgressDialog();
    ItemWrapper itemWrapper = RawDataParser.parseRawData(response);
    if (!itemWrapper.isSelected())
    {
      this.activity.hideProgressDialog();
      this.activity.codeSending = false;
      ToastUtils.showToast(this.activity, itemWrapper.getLabel());
    }
  }

  public void onResponse(String response)
  {
    handleResponse(response);
  }
}
