/*
 * Maps the group's remind switch to the chat library's notification status for that group
 * conversation; a checked switch means do not disturb.
 */
package com.hotel.tourway.fragments;

import android.widget.CompoundButton;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The group's remind switch: checked mutes the group conversation (do not disturb), unchecked
 * lets its messages notify again.
 */
class RemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The group id is read from the fragment at each toggle, not when the listener is built.
     */
    final GroupSettingFragment fragment;

    RemindSwitchListener(GroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When the chat client is not ready, the toggle changes nothing, but the switch keeps its
        // new state.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(
                    Conversation.ConversationType.GROUP, fragment.groupId,
                    isChecked ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                            : Conversation.ConversationNotificationStatus.NOTIFY,
                    new EmptyNotificationStatusCallback(this));
        }
    }
}
