/*
 * Handles a failed gallery template request: resets the pull-to-refresh header and leaves the
 * load-more footer in its empty state.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class GalleryErrorListener implements Response.ErrorListener {
    final GalleryTemplateFragment f;

    GalleryErrorListener(GalleryTemplateFragment fragment) {
        f = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        f.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        // The footer is set to normal and then to empty, so empty is the state it ends in.
        f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        error.printStackTrace();
    }

}
