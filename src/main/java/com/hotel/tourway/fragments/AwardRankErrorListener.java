/*
 * After a failed award-rank request, returns the refresh header to normal, leaves the load-more
 * footer in its empty state and logs the error. There is no cached fallback, so the grid keeps
 * what it showed before.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class AwardRankErrorListener implements Response.ErrorListener {
    final AwardPhotoWorksFragment fragment;

    AwardRankErrorListener(AwardPhotoWorksFragment awardPhotoWorksFragment) {
        this.fragment = awardPhotoWorksFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        error.printStackTrace();
    }
}
