package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops refresh, leaves load-more in state 5 and hides progress. pageNumber is unchanged.
 */
class MyFansErrorListener implements Response.ErrorListener {

    final MyFansFragment fragment;

    MyFansErrorListener(MyFansFragment fragment) {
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
