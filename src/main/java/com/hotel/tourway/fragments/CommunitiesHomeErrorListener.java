package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommunitiesHomeErrorListener implements Response.ErrorListener {
	final CommunitiesHome home;

	CommunitiesHomeErrorListener(CommunitiesHome home) {
		this.home = home;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		home.recyclerView.getRefreshView().setState(0);
		home.recyclerView.getLoadMoreView().setState(0);
		home.recyclerView.getLoadMoreView().setState(5);
		error.printStackTrace();
	}
}
