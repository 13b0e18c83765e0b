/*
 * Handles a failed request for the photo works selection screen. It returns the list's
 * pull-to-refresh header to its normal state and leaves the load-more footer in its empty state.
 * It then shows the response error toast, hides the progress indicator and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

class ErrorToastListener implements Response.ErrorListener {
  final PhotoWorksSelectFragment fragment;

  ErrorToastListener(PhotoWorksSelectFragment fragment) {
    this.fragment = fragment;
  }

  public void onErrorResponse(VolleyError error) {
    this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
    this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
    this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
    ToastUtils.showToast(this.fragment.activity, this.fragment.getString(R.string.reponse_error));
    this.fragment.hideProgress();
    error.printStackTrace();
  }
}
