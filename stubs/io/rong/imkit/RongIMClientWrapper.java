// Stand-in for the IM kit's client facade (RongIM.getInstance().getRongIMClient()): the connected
// user's operations on the conversations kept by io.rong.imlib.RongIMClient; a picture sent is
// uploaded to the files of the app server's stand-in first. Results come through the callbacks on
// the main looper.
package io.rong.imkit;

import android.net.Uri;

import com.hotel.tourway.server.TourwayServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.io.IOException;
import java.io.InputStream;

public class RongIMClientWrapper {

    RongIMClientWrapper() {
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIM.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    /**
     * Sends a message as the connected user. callback: for an image, attached, progress and the
     * message's success or error; for other bodies, the message id's success or error.
     * resultCallback hears of the message once it is kept locally.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData,
                            final RongIMClient.SendImageMessageCallback callback,
                            final RongIMClient.ResultCallback<Message> resultCallback) {
        // The upload and the send both run on the calling thread before any callback is posted,
        // whereas the real client does this work in the background and returns at once.
        Message message = RongIMClient.newOutgoingMessage(type, targetId, content);
        RongIM im = RongIM.getInstance();
        final RongIM.OnSendMessageListener listener = im == null ? null : im.sendListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null) {
                return;
            }
        }
        if (im != null && im.messageAttachedUserInfo && im.currentUserInfo != null && message.getContent() != null) {
            message.getContent().setUserInfo(im.currentUserInfo);
        }
        final Message sent = message;
        final RongIMClient.ErrorCode error = upload(sent) ? RongIMClient.sendMessage(sent) : RongIMClient.ErrorCode.UNKNOWN;
        RongIMClient.runOnMain(() -> {
            boolean kept = error != RongIMClient.ErrorCode.NOT_CONNECTED && error != RongIMClient.ErrorCode.PARAMETER_ERROR;
            if (resultCallback != null) {
                if (kept) {
                    resultCallback.onSuccess(sent);
                } else {
                    resultCallback.onError(error);
                }
            }
            if (callback != null) {
                if (sent.getContent() instanceof ImageMessage) {
                    callback.onAttached(sent);
                    if (error == null) {
                        // Progress is reported only once, as 100 after the send, rather than step
                        // by step while the picture uploads as in the real kit.
                        callback.onProgress(sent, 100);
                        callback.onSuccess(sent);
                    } else {
                        callback.onError(sent, error);
                    }
                } else if (error == null) {
                    callback.onSuccess(sent.getMessageId());
                } else {
                    callback.onError(sent.getMessageId(), error);
                }
            }
            if (listener != null) {
                listener.onSent(sent, error == RongIMClient.ErrorCode.NOT_IN_GROUP ? RongIM.SentMessageErrorCode.NOT_IN_GROUP : null);
            }
        });
    }

    /** Uploads an image's local file, as the cloud does, and sets its remote uri; false when unreadable. */
    private static boolean upload(Message message) {
        if (!(message.getContent() instanceof ImageMessage) || ((ImageMessage) message.getContent()).getRemoteUri() != null) {
            return true;
        }
        ImageMessage image = (ImageMessage) message.getContent();
        try (InputStream in = RongContext.getInstance().getContentResolver().openInputStream(image.getLocalUri())) {
            image.setRemoteUri(Uri.parse(TourwayServer.keepFile("im/" + message.getMessageId() + ".jpg", in.readAllBytes())));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public int getTotalUnreadCount() {
        return RongIMClient.getTotalUnreadCount();
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return RongIMClient.removeConversation(type, targetId);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean done = RongIMClient.clearMessages(type, targetId);
        reply(callback, done, Boolean.TRUE);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean done = RongIMClient.saveTextMessageDraft(type, targetId, null);
        reply(callback, done, Boolean.TRUE);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus status = RongIMClient.getConversationNotificationStatus(type, targetId);
        reply(callback, status != null, status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        boolean done = status != null && RongIMClient.setConversationNotificationStatus(type, targetId, status);
        reply(callback, done, status);
    }

    /** No notifications from startTime ("HH:mm:ss") for spanMinutes, every day. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        boolean done = RongIMClient.setNotificationQuietHours(startTime, spanMinutes);
        reply(callback, done);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        boolean done = RongIMClient.removeNotificationQuietHours();
        reply(callback, done);
    }

    private static <T> void reply(final RongIMClient.ResultCallback<T> callback, final boolean done, final T value) {
        if (callback == null) {
            return;
        }
        final RongIMClient.ErrorCode error = failure();
        RongIMClient.runOnMain(() -> {
            if (done) {
                callback.onSuccess(value);
            } else {
                callback.onError(error);
            }
        });
    }

    private static void reply(final RongIMClient.OperationCallback callback, final boolean done) {
        if (callback == null) {
            return;
        }
        final RongIMClient.ErrorCode error = failure();
        RongIMClient.runOnMain(() -> {
            if (done) {
                callback.onSuccess();
            } else {
                callback.onError(error);
            }
        });
    }

    private static RongIMClient.ErrorCode failure() {
        return RongIMClient.getCurrentUserId() == null ? RongIMClient.ErrorCode.NOT_CONNECTED : RongIMClient.ErrorCode.PARAMETER_ERROR;
    }
}
