/*
 * Handles the server reply to a follow or unfollow. It hides the fragment's dialog and parses the
 * reply. On success it shows a toast and updates the row at position in whichever of the two known
 * adapter types it holds; an unfollow also removes the conversation with userId. Every success
 * then calls SocialRequests.refreshFragments, and a failure is passed to the activity's error
 * display.
 */
package com.hotel.tourway.social;

import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.adapter.MasterUserAdapter2;
import com.hotel.tourway.adapter.UserListAdapter;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

final class FollowResponseListener implements Response.Listener<String> {
	
	final BaseFragment fragment;
	final String followFlag;
	final BaseFragmentActivity activity;
	final RecyclerView.Adapter adapter;
	final int position;
	final String userId;
	
	FollowResponseListener(BaseFragment fragment, 
			String followFlag,
			BaseFragmentActivity activity, 
			RecyclerView.Adapter adapter,
			int position,
			String userId) {
		this.fragment = fragment;
		this.followFlag = followFlag;
		this.activity = activity;
		this.adapter = adapter;
		this.position = position;
		this.userId = userId;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		// Hidden before parsing, so the dialog closes on success and on failure alike.
		fragment.hideProgress();
		ItemWrapper result = ResponseParser.parseResponse(response);
		if (result.isSelected()) {
			
			// "1" marks a follow, anything else an unfollow
			if ("1".equals(followFlag)) {
				
				ToastUtils.showToast(activity, R.string.follow_action_success);
				// The two instanceof checks are independent. An adapter of neither type gets no
				// row update, but the toast and the refresh still happen.
				if (adapter instanceof MasterUserAdapter2) {
					((MasterUserAdapter2) adapter).updateFollowState(position, true);
				}
				if (adapter instanceof UserListAdapter) {
					((UserListAdapter) adapter).setUserFollowed(position, true);
				}
			} else {
				ToastUtils.showToast(activity, R.string.follow__action_cancel);
				if (adapter instanceof MasterUserAdapter2) {
					((MasterUserAdapter2) adapter).updateFollowState(position, false);
				}
				
				if (adapter instanceof UserListAdapter) {
					((UserListAdapter) adapter).setUserFollowed(position, false);
				}
				
				// Only an unfollow drops the stored conversation with this user.
				SocialRequests.removeConversation(userId);
			}
			
			SocialRequests.refreshFragments();
		} else {
			
			// On failure no adapter row changes and no fragments are refreshed; the parsed wrapper
			// goes to the activity for display.
			activity.showFragmentResponseError(fragment, result);
		}
	}
}
