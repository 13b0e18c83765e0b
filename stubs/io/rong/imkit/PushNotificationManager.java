// Stand-in for the IM kit's notifier: posts a system notification for a new message; tapping it
// opens that conversation (rong://<package>/conversation/<type>?targetId=..).
package io.rong.imkit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.rong.notification.PushNotificationMessage;

public class PushNotificationManager {
    private static final String CHANNEL = "rong_messages";
    private static final PushNotificationManager instance = new PushNotificationManager();

    public static PushNotificationManager getInstance() {
        return instance;
    }

    public void onReceivePush(PushNotificationMessage message) {
        Context context = RongContext.getInstance();
        if (context == null || message == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true);
        if (message.getConversationType() != null && message.getTargetId() != null) {
            Intent intent = RongIM.conversationIntent(context, message.getConversationType(), message.getTargetId(), message.getTitle());
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        String tag = message.getConversationType() + ":" + message.getTargetId();
        manager.notify(tag, 0, builder.build());
    }
}
