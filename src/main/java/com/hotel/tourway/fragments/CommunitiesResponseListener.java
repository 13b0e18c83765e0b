/*
 * Handles the server's reply for the community list. It parses the body with CommunitiesParser and
 * treats the wrapper's isSelected flag as success. A non-null payload replaces the fragment's list
 * and refreshes the adapter for the current page; a null payload shows an empty list. After an
 * update, the wrapper's isEnabled flag decides whether the page counter advances or the footer
 * shows that there is nothing more.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CommunitiesParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class CommunitiesResponseListener implements Response.Listener {
	final CommunitiesFragment fragment;

	CommunitiesResponseListener(CommunitiesFragment target) {
		this.fragment = target;
	}

	@Override
	public void onResponse(Object response) {
		handleCommunitiesResponse((String) response);
	}

	public void handleCommunitiesResponse(String response) {
		ItemWrapper result = CommunitiesParser.parseCommunities(response);
		if (result.isSelected()) {
			// This branch covers a successful reply that has data; the else branch further down
			// covers a successful reply with nothing in it.
			if (result.getPayload() != null) {
				// The payload is cast unchecked to LinkedList and replaces the fragment's list
				// reference.
				fragment.communities = (LinkedList) result.getPayload();
				fragment.adapter.refreshData(fragment.currentPage, fragment.communities);
				fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
				fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
				// With more pages, currentPage moves forward, for example from 1 to 2. Without
				// more pages, the footer switches to no-more.
				if (result.isEnabled()) {
					fragment.currentPage++;
				} else {
					fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
				}
			} else {
				fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
				// A new empty list is passed to the adapter, and the fragment's own list is left
				// unchanged.
				fragment.adapter.refreshData(fragment.currentPage, new LinkedList());
				fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
			}
		} else {
			// Server-side failures reset the list view states and go to the activity.
			fragment.communityList.getRefreshView().setState(RefreshView.STATE_NORMAL);
			fragment.communityList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
			fragment.activity.showFragmentResponseError(fragment, result);

		}
	}
}
