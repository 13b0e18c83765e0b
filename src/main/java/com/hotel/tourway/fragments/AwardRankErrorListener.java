package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AwardRankErrorListener implements Response.ErrorListener {
    final AwardPhotoWorksFragment fragment;

    AwardRankErrorListener(AwardPhotoWorksFragment awardPhotoWorksFragment) {
        this.fragment = awardPhotoWorksFragment;
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        this.fragment.recyclerView.getRefreshView().setState(0);
        this.fragment.recyclerView.getLoadMoreView().setState(0);
        this.fragment.recyclerView.getLoadMoreView().setState(5);
        paramVolleyError.printStackTrace();
    }
}
