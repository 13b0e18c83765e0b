package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LikedPhotoWorksErrorListener implements Response.ErrorListener {

    final LikedPhotoWorksFragment owner;

    LikedPhotoWorksErrorListener(LikedPhotoWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.recyclerView.getRefreshView().setState(0);
        owner.recyclerView.getLoadMoreView().setState(0);
        owner.recyclerView.getLoadMoreView().setState(5);
        owner.hideProgress();
        error.printStackTrace();
    }
}
