package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GalleryErrorListener implements Response.ErrorListener {
    final GalleryTemplateFragment f;

    GalleryErrorListener(GalleryTemplateFragment fragment) {
        f = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        f.recyclerView.getRefreshView().setState(0);
        f.recyclerView.getLoadMoreView().setState(0);
        f.recyclerView.getLoadMoreView().setState(5);
        error.printStackTrace();
    }

}
