/*
 * Volley string request for the verification step. Its form map comes from
 * RequestParams.buildMessageCodeParams with the stored account, the fixed value "2" and the
 * message code, and it is built when Volley asks for the body rather than at construction.
 */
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

  ForgetPasswordVerifyRequest(ForgetPassword activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String account, String messageCode)
  {
    super(method, url, listener, errorListener);
    this.activity = activity;
    this.account = account;
    this.messageCode = messageCode;
  }

  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    return RequestParams.buildMessageCodeParams(this.activity, this.account, "2", this.messageCode);
  }
}
