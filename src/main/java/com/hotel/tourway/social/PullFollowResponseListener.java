/*
 * Handles the reply to followFromPullList, which shows a progress indicator before queueing the
 * request. The indicator is hidden first and the reply is parsed. On success a toast is shown, the
 * tapped row at position is marked followed or not in whichever of the two known adapter types is
 * in use, and the open list fragments are reloaded. On failure the activity shows the parsed error
 * over the fragment.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.adapter.FollowListAdapter;
import com.hotel.tourway.adapter.MasterUserAdapter;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.utils.ToastUtils;

final class PullFollowResponseListener implements Response.Listener {
    final String userId;
    final BaseFragment fragment;
    final BaseFragmentActivity activity;
    final PullRefreshLoadRecyclerView.PullRefreshAdapter pullListener;
    final int position;
    final String followAction;

    PullFollowResponseListener(BaseFragment fragment, String followAction, BaseFragmentActivity activity, PullRefreshLoadRecyclerView.PullRefreshAdapter pullListener, int position, String userId) {
        this.fragment = fragment;
        this.followAction = followAction;
        this.activity = activity;
        this.pullListener = pullListener;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // Hidden before parsing so the indicator goes away for both success and failure replies.
        fragment.hideProgress();
        ItemWrapper wrapper = ResponseParser.parseResponse(response);
        if (wrapper.isSelected()) {
            // Only "1" counts as follow; every other action code, such as "2", takes the cancel
            // branch.
            if ("1".equals(followAction)) {
                ToastUtils.showToast(activity, R.string.follow_action_success);
                // An adapter of any other type gets no row update, though the toast and the
                // refresh still happen.
                if (pullListener instanceof MasterUserAdapter) {
                    ((MasterUserAdapter) pullListener).setFollowed(position, true);
                } else if (pullListener instanceof FollowListAdapter) {
                    ((FollowListAdapter) pullListener).setFollowed(position, true);
                }
            } else {
                ToastUtils.showToast(activity, R.string.follow__action_cancel);
                if (pullListener instanceof MasterUserAdapter) {
                    ((MasterUserAdapter) pullListener).setFollowed(position, false);
                } else if (pullListener instanceof FollowListAdapter) {
                    ((FollowListAdapter) pullListener).setFollowed(position, false);
                }
                // Unfollowing also removes the private conversation with that user.
                SocialRequests.removeConversation(userId);
            }
            SocialRequests.refreshFragments();
        } else {
            activity.showFragmentResponseError(fragment, wrapper);
        }
    }
}
