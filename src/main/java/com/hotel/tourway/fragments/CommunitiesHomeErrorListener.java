/*
 * Handles a failed recommended-communities load on CommunitiesHome. It resets the refresh header,
 * leaves the load-more footer in STATE_EMPTY and logs the stack trace, with no toast.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class CommunitiesHomeErrorListener implements Response.ErrorListener {
	final CommunitiesHome home;

	CommunitiesHomeErrorListener(CommunitiesHome home) {
		this.home = home;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		home.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
		home.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
		home.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
		error.printStackTrace();
	}
}
