/*
 * Handles a failed praise request for PraiseFragment. It resets the refresh header, leaves the
 * load-more footer in its empty state and prints the stack trace. Unlike NearbyErrorListener, it
 * hides no progress indicator.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class PraiseErrorListener2 implements Response.ErrorListener {
    final PraiseFragment fragment;

    PraiseErrorListener2(PraiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        error.printStackTrace();
    }
}
