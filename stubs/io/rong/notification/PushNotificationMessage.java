// Stand-in for the IM SDK's push notification model: what a notification about a new message shows
// and which conversation it opens.
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private final String content;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String title, String content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
