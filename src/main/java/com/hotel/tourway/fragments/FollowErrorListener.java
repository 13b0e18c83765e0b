/*
 * Handles a failed followers request. It returns the refresh header to STATE_NORMAL, leaves the
 * load-more footer in STATE_EMPTY and dismisses progress. Page is not changed, so the next load
 * asks for the same page again.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class FollowErrorListener implements Response.ErrorListener {

    final FollowFragment owner;

    FollowErrorListener(FollowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        owner.hideProgress();
        error.printStackTrace();
    }
}
