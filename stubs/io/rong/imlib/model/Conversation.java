// Stand-in for the IM SDK's conversation model: one user's view of a private or group chat
// (unread count, latest message, draft, notification status).
package io.rong.imlib.model;

import java.util.Locale;

/**
 * Not Parcelable, unlike the SDK's Conversation, so a conversation can't travel in an Intent here.
 */
public class Conversation {
    public enum ConversationType {
        /**
         * Only two types exist in this stub; the SDK's ConversationType also has discussion, chat
         * room and system types, among others.
         */
        PRIVATE, GROUP;

        /** Lower-case name used in the conversation uri, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus { DO_NOT_DISTURB, NOTIFY }

    private final ConversationType conversationType;
    private final String targetId;
    private int unreadMessageCount;
    private Message latestMessage;
    private String draft;
    private long sentTime;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    /** A snapshot of another conversation. */
    public Conversation(Conversation other) {
        this(other.conversationType, other.targetId);
        unreadMessageCount = other.unreadMessageCount;
        latestMessage = other.latestMessage;
        draft = other.draft;
        sentTime = other.sentTime;
        notificationStatus = other.notificationStatus;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
