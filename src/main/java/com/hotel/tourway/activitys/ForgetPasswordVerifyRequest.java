package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ForgetPasswordVerifyRequest extends StringRequest
{
  final String account;
  final ForgetPassword activity;
  final String messageCode;

  ForgetPasswordVerifyRequest(ForgetPassword paramForgetPassword, int paramInt, String paramString1, Response.Listener paramListener, Response.ErrorListener paramErrorListener, String paramString2, String paramString3)
  {
    super(paramInt, paramString1, paramListener, paramErrorListener);
    this.activity = paramForgetPassword;
    this.account = paramString2;
    this.messageCode = paramString3;
  }

  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    // Sends the same account and "2" as ForgetPasswordRequest, plus the stored message code, as
    // form parameters.
    return RequestParams.buildMessageCodeParams(this.activity, this.account, "2", this.messageCode);
  }
}
