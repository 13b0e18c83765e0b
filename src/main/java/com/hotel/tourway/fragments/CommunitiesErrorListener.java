/*
 * Handles a network failure of the community list request. It returns the pull-to-refresh header
 * to its normal state, leaves the load-more footer in its empty state, and logs the error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class CommunitiesErrorListener implements Response.ErrorListener {
	final CommunitiesFragment fragment;

	CommunitiesErrorListener(CommunitiesFragment target) {
		this.fragment = target;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
		// The footer is set to normal and then to empty, so the state it ends up showing is
		// STATE_EMPTY.
		fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
		fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
		error.printStackTrace();
	}
}
