/*
 * Handles a failed photo-works load for the detail screen. It resets the pull-to-refresh header,
 * leaves the load-more footer empty, toasts the generic error and hides progress.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

class CommunitiesDetailErrorListener implements Response.ErrorListener {
	final CommunitiesDetailFragment fragment;

	CommunitiesDetailErrorListener(CommunitiesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The UI is touched only while the fragment is attached. A failure that arrives after it
		// leaves still logs the stack trace below.
		if ((fragment.getActivity() != null) && fragment.isAdded()) {
			fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
			fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
			fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
			ToastUtils.showToast(fragment.activity,
					fragment.getString(R.string.reponse_error));
			fragment.hideProgress();
		}
		error.printStackTrace();
	}
}
