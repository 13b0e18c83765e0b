package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyPhotoWorksErrorListener2 implements Response.ErrorListener{

    final LikedPhotoWorksFragment2 fragment;
    MyPhotoWorksErrorListener2(LikedPhotoWorksFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.photoList.getRefreshView().setState(0);
        fragment.photoList.getLoadMoreView().setState(0);
        fragment.photoList.getLoadMoreView().setState(5);
        error.printStackTrace();
        fragment.hideProgress();
    }
}
