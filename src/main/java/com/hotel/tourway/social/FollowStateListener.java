/*
 * Handles the server reply to followUser. The reply string is parsed into an ItemWrapper, and its
 * selected flag marks success. On success a profile fragment is told the new follow state, and an
 * unfollow also drops the private chat with that user and reloads the open list fragments. On
 * failure the activity shows the parsed error over the fragment.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.fragments.UserProfileFragment;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

final class FollowStateListener implements Response.Listener {
    final BaseFragment fragment;
    final BaseFragmentActivity activity;
    final String followAction;
    final String userId;

    FollowStateListener(BaseFragment fragment, String followAction, String userId, BaseFragmentActivity activity) {
        this.fragment = fragment;
        this.followAction = followAction;
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        ItemWrapper wrapper = ResponseParser.parseResponse(response);
        if (wrapper.isSelected()) {
            if (fragment instanceof UserProfileFragment) {
                UserProfileFragment profileFragment = (UserProfileFragment) fragment;
                profileFragment.updateFollowState(followAction);
            }
            // Only action "2" (unfollow) clears the chat and refreshes; action "1" stops after the
            // profile update.
            if ("2".equals(followAction)) {
                SocialRequests.removeConversation(userId);
                SocialRequests.refreshFragments();
            }
        } else {
            activity.showFragmentResponseError(fragment, wrapper);
        }
    }
}
