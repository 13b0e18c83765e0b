package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops refresh, leaves load-more in state 5 and hides progress. pageNumber is unchanged, so the
 * next fetch asks for the same page.
 */
class MyActivityErrorListener implements Response.ErrorListener {

    final MyActivityFragment fragment;

    MyActivityErrorListener(MyActivityFragment fragment) {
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
