package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {
    final PhotoWorksSelectFragment2 owner;

    ListErrorListener(PhotoWorksSelectFragment2 photoWorksSelectFragment2) {
        this.owner = photoWorksSelectFragment2;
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
