package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CommunitiesParser;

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
				fragment.adapter.refreshData(fragment.nextPage, userList);
				fragment.communityList.getRefreshView().setState(0);
				fragment.communityList.getLoadMoreView().setState(0);
				if (itemWrapper.isEnabled()) {
					fragment.nextPage++;
				} else {
					fragment.communityList.getLoadMoreView().setState(4);
				}
			} else {
				fragment.communityList.getRefreshView().setState(0);
				fragment.adapter.refreshData(fragment.nextPage, new LinkedList<CommunitiesModel>());
				fragment.communityList.getLoadMoreView().setState(5);
			}
		} else {
			fragment.communityList.getRefreshView().setState(0);
			fragment.communityList.getLoadMoreView().setState(5);
			fragment.activity.showFragmentResponseError(fragment, itemWrapper);
		}
		fragment.hideProgress();
	}
}
