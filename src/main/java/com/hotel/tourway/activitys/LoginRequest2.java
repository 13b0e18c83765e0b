/*
 * Volley string request whose form map is built by RequestParams.buildThirdPartyLoginParams from
 * Login's thirdPartyType, userId, userName and normalized userGender, plus the stored account. The
 * activity fields are read only when Volley calls getParams, so they must be set before the
 * request is sent.
 */
package com.hotel.tourway.activitys;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class LoginRequest2 extends StringRequest
{
  final String account;
  final Login activity;

  LoginRequest2(Login activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String account)
  {
    super(method, url, listener, errorListener);
    this.activity = activity;
    this.account = account;
  }

  protected Map<String, String> getParams()
    throws AuthFailureError
  {
    return RequestParams.buildThirdPartyLoginParams(this.activity, this.activity.thirdPartyType, this.activity.userId, this.activity.userName, this.activity.normalizeGender(this.activity.userGender), this.account);
  }
}
