// Stand-in for the IM kit's entry point: init, connect, the providers and listeners the app sets,
// the user/group info caches used for display, the current user, the input extensions per
// conversation type, and opening a conversation (rong://<package>/conversation/<type>?targetId=..
// &title=..) or the conversation list. Messages and conversations live in io.rong.imlib.RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.activity.ConversationListActivity;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String message);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    /** Each method returns true when the app handled the event itself. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public interface OnSendMessageListener {
        /** May change the message; null cancels the send. */
        Message onSend(Message message);

        /** errorCode is null when the message went out. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode { NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo = true;
    private static GroupInfoProvider groupInfoProvider;
    private static boolean cacheGroupInfo = true;
    private static LocationProvider locationProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static final Map<String, UserInfo> userCache = new HashMap<>();
    private static final Map<String, Group> groupCache = new HashMap<>();
    private static final Set<String> askedUsers = new HashSet<>();
    private static final Set<String> askedGroups = new HashSet<>();

    private final RongIMClientWrapper client = new RongIMClientWrapper();
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();
    OnSendMessageListener sendListener;
    UserInfo currentUserInfo;
    boolean messageAttachedUserInfo;

    private RongIM() {
    }

    /** Starts the kit for this process: not connected until connect succeeds. */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.resetClient();
        synchronized (RongIM.class) {
            userCache.clear();
            groupCache.clear();
            askedUsers.clear();
            askedGroups.clear();
        }
        instance = new RongIM();
        RongIMClient.setOnReceiveMessageListener(RongIM::received);
    }

    /** Null until init has run. */
    public static RongIM getInstance() {
        return instance;
    }

    /** Signs in the user the token was issued to; an unknown token ends in onTokenIncorrect. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public RongIMClientWrapper getRongIMClient() {
        return client;
    }

    public void logout() {
        currentUserInfo = null;
        RongIMClient.disconnect();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null && userInfo.getUserId() != null) {
            refreshUserInfoCache(userInfo);
        }
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** When on, each message sent carries the current user's info to its recipients. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (RongIM.class) {
            userCache.put(userInfo.getUserId(), userInfo);
            askedUsers.remove(userInfo.getUserId());
        }
        RongIMClient.notifyObservers();
    }

    public void refreshGroupInfoCache(Group group) {
        synchronized (RongIM.class) {
            groupCache.put(group.getId(), group);
            askedGroups.remove(group.getId());
        }
        RongIMClient.notifyObservers();
    }

    /** The extension buttons shown under the input box of conversations of this type. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers == null ? new InputProvider.ExtendProvider[0] : providers.clone());
    }

    public InputProvider.ExtendProvider[] getExtendProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        context.startActivity(conversationIntent(context, type, targetId, title));
    }

    public void startConversationList(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Display info of a user: the current user, the cache, else the app's provider (asked once until refreshed). */
    public static UserInfo findUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        RongIM im = instance;
        if (im != null && im.currentUserInfo != null && userId.equals(im.currentUserInfo.getUserId())) {
            return im.currentUserInfo;
        }
        synchronized (RongIM.class) {
            UserInfo cached = cacheUserInfo ? userCache.get(userId) : null;
            if (cached != null || userInfoProvider == null || (cacheUserInfo && !askedUsers.add(userId))) {
                return cached;
            }
        }
        UserInfo info = userInfoProvider.getUserInfo(userId);
        if (info != null) {
            synchronized (RongIM.class) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    /** Display info of a group: the cache, else the app's provider (asked once until refreshed). */
    public static Group findGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        synchronized (RongIM.class) {
            Group cached = cacheGroupInfo ? groupCache.get(groupId) : null;
            if (cached != null || groupInfoProvider == null || (cacheGroupInfo && !askedGroups.add(groupId))) {
                return cached;
            }
        }
        Group group = groupInfoProvider.getGroupInfo(groupId);
        if (group != null) {
            synchronized (RongIM.class) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    public static String getUserName(String userId) {
        UserInfo info = findUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    public static String getConversationTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP) {
            Group group = findGroupInfo(targetId);
            return group != null && group.getName() != null ? group.getName() : targetId;
        }
        return getUserName(targetId);
    }

    /** One line describing a message body, for lists and notifications. */
    public static String getContentSummary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[Image]";
        } else if (content instanceof VoiceMessage) {
            return "[Voice] " + ((VoiceMessage) content).getDuration() + "\"";
        } else if (content instanceof LocationMessage) {
            return "[Location] " + ((LocationMessage) content).getPoi();
        } else if (content instanceof RichContentMessage) {
            return "[Link] " + ((RichContentMessage) content).getTitle();
        } else if (content instanceof ContactNotificationMessage) {
            return ((ContactNotificationMessage) content).getMessage();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        return content == null ? "" : content.getObjectName();
    }

    /** Every message that reaches the connected user passes here (on the main looper). */
    private static boolean received(Message message, int left) {
        MessageContent content = message.getContent();
        if (content != null && content.getUserInfo() != null && content.getUserInfo().getUserId() != null) {
            synchronized (RongIM.class) {
                userCache.put(content.getUserInfo().getUserId(), content.getUserInfo());
            }
        }
        RongIMClient.OnReceiveMessageListener listener = receiveListener;
        boolean handled = listener != null && listener.onReceived(message, left);
        Conversation.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        if (!handled && !MessageListFragment.isShowing(type, targetId)
                && RongIMClient.getConversationNotificationStatus(type, targetId) == Conversation.ConversationNotificationStatus.NOTIFY
                && !RongIMClient.isInQuietHours()) {
            String sender = getUserName(message.getSenderUserId());
            String text = getContentSummary(content);
            PushNotificationManager.getInstance().onReceivePush(new PushNotificationMessage(type, targetId,
                    getConversationTitle(type, targetId),
                    type == Conversation.ConversationType.GROUP ? sender + ": " + text : text));
        }
        return handled;
    }
}
