/*
 * Volley failure callback for the fans list: it resets the refresh header, leaves the load-more
 * footer in STATE_EMPTY, closes the progress indicator and prints the stack trace. pageNumber
 * stays, so the same page is asked for again.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class MyFansErrorListener implements Response.ErrorListener {

    final MyFansFragment fragment;

    MyFansErrorListener(MyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        fragment.hideProgress();
        error.printStackTrace();
    }
}
