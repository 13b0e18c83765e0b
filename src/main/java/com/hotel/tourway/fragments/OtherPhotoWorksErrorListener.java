package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OtherPhotoWorksErrorListener implements Response.ErrorListener {

    final MyPhotoWorksFragment owner;

    OtherPhotoWorksErrorListener(MyPhotoWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.recyclerView.getRefreshView().setState(0);
        owner.recyclerView.getLoadMoreView().setState(0);
        owner.recyclerView.getLoadMoreView().setState(5);
        error.printStackTrace();
        owner.hideProgress();
    }
}
