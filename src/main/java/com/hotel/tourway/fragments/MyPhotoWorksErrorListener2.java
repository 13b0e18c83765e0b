/*
 * Handles a failed own-works request for LikedPhotoWorksFragment2: resets the refresh header,
 * leaves the load-more footer in its empty state, logs the stack trace and hides the progress
 * indicator. page is not changed, so the next load asks for the same page.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class MyPhotoWorksErrorListener2 implements Response.ErrorListener{

    final LikedPhotoWorksFragment2 fragment;
    MyPhotoWorksErrorListener2(LikedPhotoWorksFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.photoList.getRefreshView().setState(RefreshView.STATE_NORMAL);
        fragment.photoList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.photoList.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        error.printStackTrace();
        fragment.hideProgress();
    }
}
