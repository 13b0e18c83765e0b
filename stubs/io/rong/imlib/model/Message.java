// Stand-in for the IM SDK's message model: one message as kept in one user's conversation.
package io.rong.imlib.model;

/**
 * Not Parcelable, unlike the SDK's Message, and it keeps no received status or extra field as that
 * class does.
 */
public class Message {
    /**
     * The SDK's SentStatus also has a DESTROYED value, which this stub lacks.
     */
    public enum SentStatus { SENDING, FAILED, SENT, RECEIVED, READ }

    public enum MessageDirection { SEND, RECEIVE }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private String senderUserId;
    private MessageContent content;
    private SentStatus sentStatus;
    private MessageDirection messageDirection;
    private long sentTime;

    public Message(Conversation.ConversationType conversationType, String targetId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getObjectName() {
        return content == null ? null : content.getObjectName();
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
