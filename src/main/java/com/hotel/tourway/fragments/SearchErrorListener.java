/*
 * Handles a failed keyword search: prints the stack trace, closes the progress indicator shown by
 * submitSearch, shows the no-result text and toasts the response error message.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class SearchErrorListener implements Response.ErrorListener {
  final SearchFragment fragment;

  SearchErrorListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  public void onErrorResponse(VolleyError error) {
    error.printStackTrace();
    this.fragment.hideProgress();
    this.fragment.noResultText.setVisibility(View.VISIBLE);
    ToastUtils.showToast(this.fragment.activity, this.fragment.getString(R.string.reponse_error));
  }
}
