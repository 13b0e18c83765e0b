package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhotoWorksErrorListener implements Response.ErrorListener {
    final PhotoWorksFragment fragment;

    PhotoWorksErrorListener(PhotoWorksFragment photoWorksFragment) {
        this.fragment = photoWorksFragment;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        this.fragment.recyclerView.getRefreshView().setState(0);
        this.fragment.recyclerView.getLoadMoreView().setState(0);
        this.fragment.recyclerView.getLoadMoreView().setState(5);
        paramVolleyError.printStackTrace();
    }
}
