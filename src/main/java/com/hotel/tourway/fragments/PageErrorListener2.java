/*
 * Volley failure callback for ActivityDetailFragment's list: it resets the refresh header, leaves
 * the load-more footer in STATE_EMPTY, shows the reponse_error string as a toast, closes the
 * progress indicator and prints the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

class PageErrorListener2 implements Response.ErrorListener {

    final ActivityDetailFragment fragment;

    PageErrorListener2(ActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        // Unlike the other list error listeners here, this one also tells the user through a
        // toast.
        ToastUtils.showToast(fragment.activity,
                fragment.getString(R.string.reponse_error));
        fragment.hideProgress();
        error.printStackTrace();
    }
}
