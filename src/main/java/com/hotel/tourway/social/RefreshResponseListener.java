/*
 * Handles a follow-change reply for a FriendsAdapter row. On success the row at position is
 * refreshed whatever the flag; a non-"1" flag also removes the conversation with userId, and then
 * the fragments are refreshed. A failed reply goes to the activity's error display. Unlike
 * FollowResponseListener, it shows no toast and does not touch the loading dialog.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.adapter.FriendsAdapter;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

final class RefreshResponseListener implements Response.Listener<String> {
	
	final String followFlag;
	final FriendsAdapter adapter;
	final int position;
	final String userId;
	final BaseFragmentActivity activity;
	final BaseFragment fragment;
	
	RefreshResponseListener(String followFlag, FriendsAdapter adapter, int position, String userId, 
			BaseFragmentActivity activity, BaseFragment fragment) {
		
		this.followFlag = followFlag;
		this.adapter = adapter;
		this.position = position;
		this.userId = userId;
		this.activity = activity;
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		ItemWrapper result = ResponseParser.parseResponse(response);
		if (result.isSelected()) {
			
			// Both branches refresh the row; only the non-"1" branch also removes the stored
			// conversation.
			if ("1".equals(followFlag)) {
				adapter.refreshItem(position);
			} else {
				adapter.refreshItem(position);
				SocialRequests.removeConversation(userId);
			}
			SocialRequests.refreshFragments();
		} else {
			// On failure the row is not refreshed and refreshFragments is skipped.
			activity.showFragmentResponseError(fragment, result);
		}
	}
}
