/*
 * Handles a failed community-list load on CommunitiesFragment. It resets the refresh header,
 * leaves the footer in STATE_EMPTY, clears the adapter, toasts the generic error, logs it and
 * hides progress.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

import java.util.LinkedList;

class CommunityListErrorListener implements Response.ErrorListener {
	final CommunitiesFragment fragment;

	CommunityListErrorListener(CommunitiesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
		fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
		fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
		// The adapter data is cleared on every failure, so earlier rows are dropped even when a
		// later page fails.
		fragment.adapter.setData(new LinkedList<CommunitiesModel>());
		ToastUtils.showToast(fragment.activity,
				fragment.getString(R.string.reponse_error));
		error.printStackTrace();
		fragment.hideProgress();
	}
}
