package com.hotel.tourway.activitys.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the broadcast sent after the user quit or deleted a group, and closes the open
 * conversation.
 */
class MessageReceiver extends BroadcastReceiver {
    final ConversationActivity activity;

    MessageReceiver(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
