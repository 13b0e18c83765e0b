package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stops refresh and leaves load-more in state 5. pageNumber is unchanged, so the next fetch
 * repeats the same page.
 */
class CommunitiesErrorListener2 implements Response.ErrorListener {

    final CommunitiesFragment3 fragment;

    CommunitiesErrorListener2(CommunitiesFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(0);
        fragment.recyclerView.getLoadMoreView().setState(0);
        fragment.recyclerView.getLoadMoreView().setState(5);
        error.printStackTrace();
    }
}
