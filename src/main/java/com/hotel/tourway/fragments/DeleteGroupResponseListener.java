/*
 * Success handler for the delete-group POST. It parses the body with ResponseParser, and when the
 * wrapper reports success it notifies other screens and leaves the settings screen; otherwise it
 * shows the server's label or the generic error. onResponse only forwards to handleDeleteResponse.
 */
package com.hotel.tourway.fragments;

import android.content.Intent;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class DeleteGroupResponseListener
implements Response.Listener<String> {
    DeleteGroupResponseListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onResponse(String response) {
        this.handleDeleteResponse(response);
    }

    public void handleDeleteResponse(String response) {
        GroupSettingFragment fragment = this.owner;
        // Progress is hidden before parsing, so the spinner closes on both branches.
        fragment.hideProgress();
        ItemWrapper wrapper = ResponseParser.parseResponse(response);
        if (wrapper.isSelected()) {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.group_delete_success));
            Intent intent = new Intent();
            intent.setAction("com.hotel.tourway.activitys.im.ConversationActivity");
            // This broadcast carries the ConversationActivity action string and no extras.
            fragment.activity.sendBroadcast(intent);
            // Only the last GroupChatFragment on the navigator, if one exists, fetches its group
            // chats again.
            GroupChatFragment groupChatFragment = (GroupChatFragment) FragmentNavigator.getInstance().findLastOf(GroupChatFragment.class);
            if (groupChatFragment != null) {
                groupChatFragment.fetchGroupChats();
            }
            // The local RongIM group conversation is removed only when an IM client exists.
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, fragment.groupId);
            }
            // Popped last, after every step that reads the fragment's activity, strings or
            // groupId.
            fragment.getFragmentManager().popBackStackImmediate();
        } else {
            ToastUtils.showToast(fragment.activity, wrapper.getLabel() != null ? wrapper.getLabel() : fragment.getString(R.string.reponse_error));
        }
    }
}
