/*
 * Applies a photo-works list response to CommunitiesDetailFragment. Progress is hidden first, even
 * when the fragment has detached, and everything else runs only while it is attached. On success
 * with a payload it updates the join button and stores the list and community on the fragment. It
 * then hands them to the adapter with the current page, and either advances page or marks the
 * footer as having no more items.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.CommnuitiesPhotoWorksModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CommunityPhotoWorksParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

class CommunitiesDetailListener implements Response.Listener<String> {
	final CommunitiesDetailFragment fragment;

	CommunitiesDetailListener(CommunitiesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		fragment.hideProgress();
		if (fragment.getActivity() != null && fragment.isAdded()) {
			ItemWrapper itemWrapper = CommunityPhotoWorksParser
					.parseCommunityPhotoWorks(response);
			if (itemWrapper.isSelected()) {
				// A success without a payload goes to the activity's error display, not to the
				// empty state.
				if (itemWrapper.getPayload() != null) {
					CommnuitiesPhotoWorksModel responseData = (CommnuitiesPhotoWorksModel) itemWrapper
							.getPayload();
					if (responseData != null) {
						fragment.updateJoinButton(responseData.getCommunity());
						fragment.photoWorksList = responseData
								.getPhotoWorksList();
						fragment.selectedCommunity = responseData
								.getCommunity();
						fragment.photoWorksAdapter.updateData(fragment.page,
								fragment.photoWorksList,
								fragment.selectedCommunity);
						fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
						fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
						// page is advanced only after updateData has used the old value. Page 1
						// data is applied as page 1, then page becomes 2.
						if (responseData.isHasMore()) {
							fragment.page++;
						} else {
							fragment.recyclerView.getLoadMoreView()
									.setState(LoadMoreView.STATE_NO_MORE);
						}
					} else {
						fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
						fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
					}
				} else {
					fragment.activity.showFragmentResponseError(fragment, itemWrapper);
				}
			} else {
				fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
				fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
				// Prefers the server label and falls back to the generic error string when the
				// label is null.
				String message = itemWrapper.getLabel() != null ? itemWrapper
						.getLabel() : fragment
						.getString(R.string.reponse_error);
				ToastUtils.showToast(fragment.activity, message);
			}
		}
	}
}
