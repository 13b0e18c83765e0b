/*
 * Volley failure callback for the communities list: the pull-to-refresh header goes back to its
 * idle state, the load-more footer ends in STATE_EMPTY, and the stack trace is printed.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class CommunitiesErrorListener2 implements Response.ErrorListener {

    final CommunitiesFragment3 fragment;

    CommunitiesErrorListener2(CommunitiesFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // pageNumber is left unchanged, so the next load asks for the same page again.
        fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        error.printStackTrace();
    }
}
