package com.hotel.tourway.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "messageReceived" broadcast sent when a chat message arrives or a conversation
 * closes, and refreshes MainGroup's unread badges.
 */
class MessageReceiver extends BroadcastReceiver {
    final MainGroup mainGroup;

    MessageReceiver(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mainGroup.checkNetworkAvailable();
    }
}
