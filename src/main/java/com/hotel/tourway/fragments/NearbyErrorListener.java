package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NearbyErrorListener implements Response.ErrorListener {
    final RecommendNearbyFragment fragment;

    NearbyErrorListener(RecommendNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Page is left unchanged, so the next load asks for the same page again.
        fragment.recyclerView.getRefreshView().setState(0);
        fragment.recyclerView.getLoadMoreView().setState(0);
        fragment.recyclerView.getLoadMoreView().setState(5);
        fragment.hideProgress();
        error.printStackTrace();
    }
}
