/*
 * RongIM notification-status callback that ignores both outcomes: onSuccess forwards to the empty
 * onStatusReceived and onError is empty, so neither a result nor a failure changes any state or
 * view.
 */
package com.hotel.tourway.fragments;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class EmptyNotificationStatusCallback
extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
    EmptyNotificationStatusCallback(RemindSwitchListener listener) {
        super();
        this.owner = listener;
    }

    final RemindSwitchListener owner;

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus code) {
        this.onStatusReceived(code);
    }

    public void onStatusReceived(Conversation.ConversationNotificationStatus code) {
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
    }
}
