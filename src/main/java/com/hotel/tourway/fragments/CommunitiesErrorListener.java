package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommunitiesErrorListener implements Response.ErrorListener {
	final CommunitiesFragment fragment;

	CommunitiesErrorListener(CommunitiesFragment target) {
		this.fragment = target;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Network failures show no toast. Only the view states change and the stack trace is
		// printed.
		fragment.communityList.getRefreshView().setState(0);
		fragment.communityList.getLoadMoreView().setState(0);
		fragment.communityList.getLoadMoreView().setState(5);
		error.printStackTrace();
	}
}
