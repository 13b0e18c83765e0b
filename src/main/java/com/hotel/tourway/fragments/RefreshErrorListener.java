/*
 * Handles a failed request on the activity detail screen. It returns the pull-to-refresh header to
 * normal, leaves the load-more footer empty and prints the stack trace, but shows no toast and
 * hides no progress.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class RefreshErrorListener implements Response.ErrorListener {
  final ActivityDetailFragment fragment;

  RefreshErrorListener(ActivityDetailFragment fragment) {
    this.fragment = fragment;
  }

  public void onErrorResponse(VolleyError error) {
    this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
    this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
    this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
    error.printStackTrace();
  }
}
