/*
 * Volley error listener for Login requests; its handler body is empty, so a failed request leaves
 * the Login screen unchanged.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
  final Login loginActivity;
  LoginErrorListener(Login loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onErrorResponse(VolleyError arg0) {

  }
}
