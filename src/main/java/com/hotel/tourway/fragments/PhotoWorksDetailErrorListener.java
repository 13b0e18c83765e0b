/*
 * Cleans up PhotoWorksDetailFragment after a detail request fails. It resets the header, leaves
 * the load-more footer in its empty state, hides progress and logs the error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class PhotoWorksDetailErrorListener implements Response.ErrorListener {
    final PhotoWorksDetailFragment fragment;

    PhotoWorksDetailErrorListener(PhotoWorksDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        // The footer is set to STATE_NORMAL and then to STATE_EMPTY, so it ends in STATE_EMPTY.
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        fragment.hideProgress();
        error.printStackTrace();
    }
}
