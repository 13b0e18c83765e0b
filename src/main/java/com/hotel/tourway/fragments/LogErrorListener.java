/*
 * Error handler for the search screen's startup data request that only prints the stack trace and
 * leaves the screen as it is.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogErrorListener implements Response.ErrorListener {
  final SearchFragment fragment;

  LogErrorListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public void onErrorResponse(VolleyError error) {
    error.printStackTrace();
  }
}
