/*
 * Volley failure callback for the master-user list: it resets the refresh header, leaves the
 * load-more footer in STATE_EMPTY and prints the stack trace. pageNumber is not touched, so the
 * same page is requested next time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class MasterUserErrorListener implements Response.ErrorListener {

    final MasterUserFragment fragment;

    MasterUserErrorListener(MasterUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        error.printStackTrace();
    }
}
