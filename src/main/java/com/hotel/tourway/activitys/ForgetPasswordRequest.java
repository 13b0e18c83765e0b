/*
 * Volley string request whose form map comes from RequestParams.buildMessageParams with the stored
 * account and the fixed value "2". Volley calls getParams while building the body, so the map is
 * made at send time, not at construction.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ForgetPasswordRequest extends StringRequest
{
  final String account;
  final ForgetPassword activity;

  ForgetPasswordRequest(ForgetPassword activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String account)
  {
    super(method, url, listener, errorListener);
    this.activity = activity;
    this.account = account;
  }

  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    return RequestParams.buildMessageParams(this.activity, this.account, "2");
  }
}
