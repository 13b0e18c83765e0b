/*
 * Handles a failed load of the logged-in user's works. It resets the refresh header, leaves the
 * load-more footer in STATE_EMPTY, prints the trace and hides progress. page is left as it was.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class MyPhotoWorksErrorListener implements Response.ErrorListener {

    final MyPhotoWorksFragment owner;

    MyPhotoWorksErrorListener(MyPhotoWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        error.printStackTrace();
        owner.hideProgress();
    }
}
