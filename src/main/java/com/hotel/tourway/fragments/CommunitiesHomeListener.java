/*
 * Applies the recommended-communities response to CommunitiesHome. A successful payload replaces
 * home.communities, goes to the adapter with the page it was requested for, and resets the header
 * and footer. The wrapper's isEnabled() then decides whether page advances or the footer shows no
 * more. A success with a null payload shows the empty footer, and any other result goes to the
 * activity's error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CommunitiesParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class CommunitiesHomeListener implements Response.Listener<String> {
	final CommunitiesHome home;

	CommunitiesHomeListener(CommunitiesHome home) {
		this.home = home;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		final ItemWrapper itemWrapper = CommunitiesParser
				.parseRecommendedCommunities(response);
		if (itemWrapper.isSelected()) {
			if (itemWrapper.getPayload() != null) {
				// The payload is cast to LinkedList, so the parser must return that type or a
				// ClassCastException follows.
				home.communities = (LinkedList<CommunitiesModel>) itemWrapper
						.getPayload();
				home.adapter.refreshData(home.page, home.communities);
				home.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
				home.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
				if (itemWrapper.isEnabled()) {
					// refreshData has already received the old page. Page 1 data is applied as 1,
					// then page becomes 2 for the next request.
					home.page++;
				} else {
					home.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
				}
			} else {
				home.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
				home.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
			}
		} else {
			home.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
			home.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
			home.activity.showFragmentResponseError(home, itemWrapper);
		}
	}
}
