/*
 * RongIM callback that sets the fragment's remind switch from the group conversation's
 * notification status once GroupSettingFragment.loadData has asked for it.
 */
package com.hotel.tourway.fragments;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class NotificationStatusCallback
extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
    NotificationStatusCallback(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus code) {
        this.applyNotificationStatus(code);
    }

    public void applyNotificationStatus(Conversation.ConversationNotificationStatus code) {
        // A null status leaves the switch unchanged.
        if (code != null) {
            // Checked means DO_NOT_DISTURB; any other status unchecks the switch.
            this.owner.remindSwitch.setChecked(code == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
        }
    }

    /**
     * Failures are ignored, so the switch keeps its current state.
     */
    @Override
    public void onError(RongIMClient.ErrorCode code) {
    }
}
