package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyLikeErrorListener implements Response.ErrorListener {
    final MyLikePhotoWorksFragment fragment;

    MyLikeErrorListener(MyLikePhotoWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(0);
        fragment.recyclerView.getLoadMoreView().setState(0);
        fragment.recyclerView.getLoadMoreView().setState(5);
        fragment.hideProgress();
        error.printStackTrace();
    }
}
