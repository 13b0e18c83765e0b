/*
 * Handles a failed nearby-recommendation request for RecommendNearbyFragment. It resets the
 * pull-to-refresh header, leaves the load-more footer in its empty state, hides the progress
 * indicator and prints the error's stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class NearbyErrorListener implements Response.ErrorListener {
    final RecommendNearbyFragment fragment;

    NearbyErrorListener(RecommendNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        // Progress is hidden here as well as in NearbyResponseListener, so it disappears whether
        // the request fails or succeeds.
        fragment.hideProgress();
        error.printStackTrace();
    }
}
