/*
 * Applies a community list response to CommunitiesFragment and hides progress on every path. A
 * successful payload goes to the adapter with nextPage, then nextPage advances if the wrapper's
 * isEnabled() is true, and otherwise the footer shows no more. A success with no payload refreshes
 * the adapter with an empty list and shows the empty footer. A failed result shows the empty
 * footer and the activity's error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CommunitiesParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class CommunityListListener implements Response.Listener<String> {
	final CommunitiesFragment fragment;

	CommunityListListener(CommunitiesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		ItemWrapper itemWrapper = CommunitiesParser.parseCommunity(response);
		LinkedList<CommunitiesModel> userList = new LinkedList<CommunitiesModel>();
		if (itemWrapper.isSelected()) {
			if (itemWrapper.getPayload() != null) {
				userList = (LinkedList<CommunitiesModel>) itemWrapper.getPayload();
				// refreshData receives nextPage before it is incremented. Page 2 data is applied
				// as 2, and nextPage then becomes 3.
				fragment.adapter.refreshData(fragment.nextPage, userList);
				fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
				fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
				if (itemWrapper.isEnabled()) {
					fragment.nextPage++;
				} else {
					fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
				}
			} else {
				fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
				fragment.adapter.refreshData(fragment.nextPage, new LinkedList<CommunitiesModel>());
				fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
			}
		} else {
			fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
			fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
			fragment.activity.showFragmentResponseError(fragment, itemWrapper);
		}
		fragment.hideProgress();
	}
}
