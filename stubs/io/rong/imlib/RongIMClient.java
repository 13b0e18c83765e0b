// Stand-in for the IM SDK's client library and its cloud. The "cloud" is process-wide in-memory
// state: the tokens the app's server issued (token -> user id), group members, and per user the
// conversations, messages, unread counts, drafts, notification settings and the messages not yet
// handed to that user's receive listener. One user is connected at a time (one client per process);
// a message sent is kept in the sender's and every recipient's conversation, raises the
// recipients' unread counts and reaches a recipient's receive listener at once if connected,
// otherwise when that user next connects. Callbacks run on the main looper.
//
// Hooks for the app server's stand-in: registerToken, joinGroup, quitGroup, dismissGroup,
// publishMessage, clearCloud.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        NOT_CONNECTED(1, "not connected"),
        TOKEN_INCORRECT(2, "token incorrect"),
        NOT_IN_GROUP(3, "not in group"),
        PARAMETER_ERROR(4, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token is unknown to the cloud: the app should fetch a new one. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** Send progress of one message: attached (kept locally), progress, then success or error. */
    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);

        /** Called with the id of the sent message once the send has ended. */
        public void onSuccess(Integer messageId) {
        }

        /** Called with the id of the failed message and the reason. */
        public void onError(Integer messageId, ErrorCode errorCode) {
        }
    }

    public interface OnReceiveMessageListener {
        /** @param left how many further messages of the same batch follow this one */
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    /** What the cloud keeps for one user. */
    private static final class Store {
        final LinkedHashMap<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();
        final List<Message> undelivered = new ArrayList<>();
        String quietStart;
        int quietSpanMinutes;
    }

    private static final Object LOCK = new Object();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static final Map<String, Store> stores = new HashMap<>();
    private static int lastMessageId;
    private static String currentUserId;
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static final List<Runnable> observers = new CopyOnWriteArrayList<>();

    private RongIMClient() {
    }

    // ---- hooks for the app server's stand-in ----

    /** The server issued this token to this user; connecting with it signs that user in. */
    public static void registerToken(String token, String userId) {
        synchronized (LOCK) {
            tokens.put(token, userId);
        }
    }

    public static void joinGroup(String groupId, String userId) {
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            if (members == null) {
                members = new LinkedHashSet<>();
                groups.put(groupId, members);
            }
            members.add(userId);
        }
    }

    public static void quitGroup(String groupId, String userId) {
        synchronized (LOCK) {
            Set<String> members = groups.get(groupId);
            if (members != null) {
                members.remove(userId);
            }
        }
    }

    public static void dismissGroup(String groupId) {
        synchronized (LOCK) {
            groups.remove(groupId);
        }
    }

    /**
     * Sends a message on behalf of a user (e.g. a notice from the server) into a private or group
     * conversation, exactly as if that user had sent it. Returns the sender's copy; its sent status
     * tells whether it went out.
     */
    public static Message publishMessage(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = newMessage(type, targetId, content, fromUserId);
        deliver(message);
        return message;
    }

    /** Forgets every token, group, conversation and message. */
    public static void clearCloud() {
        synchronized (LOCK) {
            tokens.clear();
            groups.clear();
            stores.clear();
            currentUserId = null;
        }
    }

    // ---- client side ----

    public static void connect(final String token, final ConnectCallback callback) {
        runOnMain(() -> {
            String userId;
            synchronized (LOCK) {
                userId = token == null ? null : tokens.get(token);
            }
            if (userId == null) {
                if (callback != null) {
                    callback.onTokenIncorrect();
                }
                return;
            }
            changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            List<Message> waiting;
            synchronized (LOCK) {
                currentUserId = userId;
                Store store = storeOf(userId);
                waiting = new ArrayList<>(store.undelivered);
                store.undelivered.clear();
            }
            changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) {
                callback.onSuccess(userId);
            }
            hand(waiting);
            notifyObservers();
        });
    }

    /** Ends the connection; the user's messages wait in the cloud until the next connect. */
    public static void disconnect() {
        boolean was;
        synchronized (LOCK) {
            was = currentUserId != null;
            currentUserId = null;
        }
        if (was) {
            runOnMain(() -> changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED));
            notifyObservers();
        }
    }

    /** A fresh client in this process: no connection, no listeners. */
    public static void resetClient() {
        synchronized (LOCK) {
            currentUserId = null;
            receiveListener = null;
            statusListener = null;
        }
        observers.clear();
    }

    public static String getCurrentUserId() {
        synchronized (LOCK) {
            return currentUserId;
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** A message from the connected user, not yet sent. */
    public static Message newOutgoingMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        return newMessage(type, targetId, content, getCurrentUserId());
    }

    /**
     * Sends a message made by newOutgoingMessage: keeps it in the sender's conversation and every
     * recipient's, and hands it to the connected recipient's listener. Returns null when sent.
     */
    public static ErrorCode sendMessage(Message message) {
        if (message.getSenderUserId() == null || !message.getSenderUserId().equals(getCurrentUserId())) {
            message.setSentStatus(Message.SentStatus.FAILED);
            return ErrorCode.NOT_CONNECTED;
        }
        return deliver(message);
    }

    /** Conversations of the connected user, the most recent first. */
    public static List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        synchronized (LOCK) {
            Store store = currentStore();
            if (store == null) {
                return list;
            }
            for (Map.Entry<String, Conversation> entry : store.conversations.entrySet()) {
                Conversation copy = new Conversation(entry.getValue());
                copy.setNotificationStatus(statusOf(store, entry.getKey()));
                list.add(copy);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** One conversation of the connected user, or null. */
    public static Conversation getConversation(Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            Store store = currentStore();
            Conversation conversation = store == null ? null : store.conversations.get(key(type, targetId));
            if (conversation == null) {
                return null;
            }
            Conversation copy = new Conversation(conversation);
            copy.setNotificationStatus(statusOf(store, key(type, targetId)));
            return copy;
        }
    }

    /** Messages of one conversation of the connected user, the oldest first. */
    public static List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            Store store = currentStore();
            List<Message> list = store == null ? null : store.messages.get(key(type, targetId));
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    public static int getTotalUnreadCount() {
        int total = 0;
        synchronized (LOCK) {
            Store store = currentStore();
            if (store != null) {
                for (Conversation conversation : store.conversations.values()) {
                    total += conversation.getUnreadMessageCount();
                }
            }
        }
        return total;
    }

    /** Marks a conversation read; observers hear of it only if something changed. */
    public static void clearUnread(Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            Store store = currentStore();
            Conversation conversation = store == null ? null : store.conversations.get(key(type, targetId));
            if (conversation == null || conversation.getUnreadMessageCount() == 0) {
                return;
            }
            conversation.setUnreadMessageCount(0);
        }
        notifyObservers();
    }

    /** Takes the conversation off the list; its history stays. */
    public static boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed;
        synchronized (LOCK) {
            Store store = currentStore();
            removed = store != null && store.conversations.remove(key(type, targetId)) != null;
        }
        if (removed) {
            notifyObservers();
        }
        return removed;
    }

    /** Empties a conversation's history; false when not connected. */
    public static boolean clearMessages(Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            Store store = currentStore();
            if (store == null) {
                return false;
            }
            store.messages.remove(key(type, targetId));
            Conversation conversation = store.conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setUnreadMessageCount(0);
            }
        }
        notifyObservers();
        return true;
    }

    /** Keeps (or, for empty text, drops) the unsent text of a conversation; false when not connected. */
    public static boolean saveTextMessageDraft(Conversation.ConversationType type, String targetId, String text) {
        synchronized (LOCK) {
            Store store = currentStore();
            if (store == null) {
                return false;
            }
            Conversation conversation = store.conversations.get(key(type, targetId));
            if (conversation == null) {
                if (text == null || text.length() == 0) {
                    return true;
                }
                conversation = new Conversation(type, targetId);
                conversation.setSentTime(System.currentTimeMillis());
                store.conversations.put(key(type, targetId), conversation);
            }
            conversation.setDraft(text == null || text.length() == 0 ? null : text);
        }
        notifyObservers();
        return true;
    }

    public static String getTextMessageDraft(Conversation.ConversationType type, String targetId) {
        Conversation conversation = getConversation(type, targetId);
        return conversation == null ? null : conversation.getDraft();
    }

    /** Null when not connected. */
    public static Conversation.ConversationNotificationStatus getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        synchronized (LOCK) {
            Store store = currentStore();
            return store == null ? null : statusOf(store, key(type, targetId));
        }
    }

    public static boolean setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status) {
        synchronized (LOCK) {
            Store store = currentStore();
            if (store == null) {
                return false;
            }
            store.notification.put(key(type, targetId), status);
        }
        notifyObservers();
        return true;
    }

    /** Quiet hours of the connected user: from startTime ("HH:mm:ss") for spanMinutes every day. */
    public static boolean setNotificationQuietHours(String startTime, int spanMinutes) {
        if (startTime == null || !startTime.matches("\\d{1,2}:\\d{2}(:\\d{2})?") || spanMinutes <= 0) {
            return false;
        }
        synchronized (LOCK) {
            Store store = currentStore();
            if (store == null) {
                return false;
            }
            store.quietStart = startTime;
            store.quietSpanMinutes = spanMinutes;
        }
        return true;
    }

    public static boolean removeNotificationQuietHours() {
        synchronized (LOCK) {
            Store store = currentStore();
            if (store == null) {
                return false;
            }
            store.quietStart = null;
        }
        return true;
    }

    /** Whether the connected user is now inside quiet hours. */
    public static boolean isInQuietHours() {
        String start;
        int span;
        synchronized (LOCK) {
            Store store = currentStore();
            if (store == null || store.quietStart == null) {
                return false;
            }
            start = store.quietStart;
            span = store.quietSpanMinutes;
        }
        String[] parts = start.split(":");
        int startMinute = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        Calendar now = Calendar.getInstance();
        int nowMinute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return span >= 24 * 60 || (nowMinute - startMinute + 24 * 60) % (24 * 60) < span;
    }

    /** Runs the observer on the main looper after every change of the connected user's state. */
    public static void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public static void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    public static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // ---- the cloud's own work ----

    private static Message newMessage(Conversation.ConversationType type, String targetId, MessageContent content, String senderId) {
        Message message = new Message(type, targetId, content);
        synchronized (LOCK) {
            message.setMessageId(++lastMessageId);
        }
        message.setSenderUserId(senderId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        return message;
    }

    private static ErrorCode deliver(Message message) {
        String from = message.getSenderUserId();
        String targetId = message.getTargetId();
        ErrorCode error = null;
        List<Message> now = new ArrayList<>();
        synchronized (LOCK) {
            List<String> recipients = new ArrayList<>();
            if (from == null || targetId == null || message.getContent() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Set<String> members = groups.get(targetId);
                if (members == null || !members.contains(from)) {
                    error = ErrorCode.NOT_IN_GROUP;
                } else {
                    recipients.addAll(members);
                }
            } else {
                recipients.add(targetId);
            }
            if (error != null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (from != null && targetId != null) {
                    keep(storeOf(from), message, false);
                }
            } else {
                MessageContent received = message.getContent();
                if (received instanceof ImageMessage) {
                    // Recipients get the picture by its remote address only (by the address given, if published).
                    ImageMessage image = (ImageMessage) received;
                    received = ImageMessage.obtain(null, null);
                    ((ImageMessage) received).setRemoteUri(image.getRemoteUri() == null ? image.getLocalUri() : image.getRemoteUri());
                    received.setUserInfo(image.getUserInfo());
                }
                message.setSentStatus(Message.SentStatus.SENT);
                keep(storeOf(from), message, false);
                for (String to : recipients) {
                    if (to.equals(from)) {
                        continue;
                    }
                    boolean group = message.getConversationType() == Conversation.ConversationType.GROUP;
                    Message copy = new Message(message.getConversationType(), group ? targetId : from, received);
                    copy.setMessageId(++lastMessageId);
                    copy.setSenderUserId(from);
                    copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                    copy.setSentStatus(Message.SentStatus.RECEIVED);
                    copy.setSentTime(message.getSentTime());
                    Store store = storeOf(to);
                    keep(store, copy, true);
                    if (to.equals(currentUserId)) {
                        now.add(copy);
                    } else {
                        store.undelivered.add(copy);
                    }
                }
            }
        }
        if (!now.isEmpty()) {
            runOnMain(() -> hand(now));
        }
        notifyObservers();
        return error;
    }

    private static void keep(Store store, Message message, boolean unread) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = store.conversations.remove(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
        }
        store.conversations.put(key, conversation);
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        list.add(message);
        conversation.setLatestMessage(message);
        conversation.setSentTime(message.getSentTime());
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    private static void hand(List<Message> messages) {
        OnReceiveMessageListener listener = receiveListener;
        for (int i = 0; i < messages.size(); i++) {
            if (listener != null) {
                listener.onReceived(messages.get(i), messages.size() - 1 - i);
            }
        }
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    /** Lets the observers know the state changed (e.g. new user or group info to show). */
    public static void notifyObservers() {
        if (observers.isEmpty()) {
            return;
        }
        runOnMain(() -> {
            for (Runnable observer : observers) {
                observer.run();
            }
        });
    }

    private static Store storeOf(String userId) {
        Store store = stores.get(userId);
        if (store == null) {
            store = new Store();
            stores.put(userId, store);
        }
        return store;
    }

    private static Store currentStore() {
        return currentUserId == null ? null : storeOf(currentUserId);
    }

    private static Conversation.ConversationNotificationStatus statusOf(Store store, String key) {
        Conversation.ConversationNotificationStatus status = store.notification.get(key);
        return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }
}
