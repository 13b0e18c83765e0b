/*
 * Error handler for the daily picks page request that stops the refresh header, hides the progress
 * and prints the trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class PageErrorListener implements Response.ErrorListener {
final DailyPicksFragment owner;
PageErrorListener(DailyPicksFragment o) { owner = o; }
@Override
public void onErrorResponse(VolleyError volleyError) {
owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
// The footer passes through NORMAL before EMPTY, so EMPTY is the state it ends in.
owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
owner.hideProgress();
volleyError.printStackTrace();
}
}
