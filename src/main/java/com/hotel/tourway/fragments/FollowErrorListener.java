package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowErrorListener implements Response.ErrorListener {

    final FollowFragment owner;

    FollowErrorListener(FollowFragment owner) {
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
