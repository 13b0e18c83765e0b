/*
 * Bridges the RongIM chat kit to the app through one singleton that acts as info provider and as
 * listener for sending, receiving, connection, push, location and click events. init must run
 * first with an application context; until then getInstance returns null. Construction registers
 * the providers and behaviour listeners, while registerInputProviders separately adds the receive,
 * send and connection listeners and the private-chat extension panel. Received messages are logged
 * and rebroadcast, and clicks on location, rich content, image and text messages open the matching
 * screen or an agree/refuse dialog whose buttons reach back through the context field. User and
 * group lookups read ChatManager's caches and, on a miss, start a request and return null.
 */
package com.hotel.tourway.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.hotel.tourway.R;
import com.hotel.tourway.activitys.ActivityStack;
import com.hotel.tourway.activitys.PhotoViewPager;
import com.hotel.tourway.activitys.im.ConversationActivity;
import com.hotel.tourway.activitys.im.LocationNetworkActivity;
import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.models.ImageModel;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.social.InfoRequests;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

import io.rong.imkit.PushNotificationManager;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ChatEventListener implements
        ApiCallback,
        RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener,
        RongIM.GroupInfoProvider,
        RongIM.LocationProvider,
        RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider,
        RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceiveMessageListener,
        RongIMClient.OnReceivePushMessageListener {
    private static final String LOG_TAG = ChatEventListener.class.getSimpleName();

    /**
     * Context passed to init; used for the received-message broadcast and the info requests, and
     * read directly by AgreeClickListener and RefuseClickListener, so making it private would
     * break those listeners.
     */
    Context context;

    /**
     * Double-checked locking: only the first call builds the instance and registers listeners;
     * later calls return at once and ignore their context argument.
     */
    public static void init(Context app) {
        if (instance == null) {
            synchronized (ChatEventListener.class) {
                if (instance == null) {
                    instance = new ChatEventListener(app);

                }
            }
        }
    }

    /**
     * Registration happens here, so building the singleton is what attaches it to RongIM; these
     * listeners need no separate step.
     */
    private ChatEventListener(Context app) {
        context = app;
        registerListeners();
    }


    /**
     * The constructor does not call this, so the receive, send and connection listeners and the
     * extension panel exist only after a caller invokes it.
     */
    public void registerInputProviders() {
        RongIM.getInstance().getRongIMClient();
        // The receive listener is set here on the client wrapper and again in registerListeners on
        // RongIM; both point at this object.
        RongIMClientWrapper.setOnReceiveMessageListener(this);

        RongIM.getInstance().setSendMessageListener(this);
        RongIM.getInstance().getRongIMClient();
        RongIMClientWrapper.setConnectionStatusListener(this);

        InputProvider.ExtendProvider[] providers = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance()),//相机
                new LocationInputProvider(RongContext.getInstance()),
        };
        // Only the PRIVATE conversation type gets this image, camera and location set.
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
    }

    /**
     * ChatManager's constructor also calls RongIM.setLocationProvider, so which onStartLocation
     * runs depends on whether ChatManager.init or this registration happens last.
     */
    private void registerListeners() {
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setLocationProvider(this);
        RongIM.setOnReceiveMessageListener(ChatEventListener.this);
    }


    /**
     * Assigned only inside init's synchronized block.
     */
    private static ChatEventListener instance;

    public static ChatEventListener getInstance() {
        return instance;
    }


    /**
     * Logs by content type, then signals the app; ContactNotificationMessage is the one type that
     * logs nothing, and any other unlisted type gets a generic line.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        Intent intent;
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            Log.d(LOG_TAG, "onReceived-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(LOG_TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(LOG_TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(LOG_TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (messageContent instanceof InformationNotificationMessage) {
            InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
            Log.d(LOG_TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
        } else if (!(messageContent instanceof ContactNotificationMessage)) {
            Log.d(LOG_TAG, "onReceived-其他消息，自己来判断处理");
        }

        // The broadcast goes out for every received message, contact notifications included, and
        // carries no extras, so receivers learn only that something arrived.
        intent = new Intent();
        intent.setAction("com.hotel.tourway.activitys.messageReceived");
        this.context.sendBroadcast(intent);

        return false;
    }


    /**
     * Returns the same message, so outgoing content is sent unchanged.
     */
    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == Message.SentStatus.FAILED) {
            if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                //不在聊天室
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                //不在讨论组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                //不在群组
            } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                //你在他的黑名单中
            }
        }
        // Unlike onReceived, contact notifications and every other unlisted type fall into the
        // generic log line here.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d(LOG_TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d(LOG_TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d(LOG_TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            Log.d(LOG_TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            Log.d(LOG_TAG, "onSent-其他消息，自己来判断处理");
        }
        return false;
    }

    /**
     * Logs the push content and passes it to PushNotificationManager, then returns true.
     */
    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        Log.d(LOG_TAG, "onReceived-onPushMessageArrive:" + pushNotificationMessage.getContent());
        PushNotificationManager.getInstance().onReceivePush(pushNotificationMessage);
        return true;
    }

    /**
     * 当点击用户头像后执行。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param userInfo         被点击的用户的信息。
     * @return 如果用户自己处理了点击后的逻辑，则返回 true , 否则返回 false , false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Precondition: context must be a ConversationActivity, or the cast throws
        // ClassCastException. The check is contains, not startsWith, so an id with "st_" anywhere
        // does nothing here; getUserInfo treats the same ids specially. The method returns false
        // even after opening a fragment, so the default handling still runs.
        if (!userInfo.getUserId().contains("st_")) {
            // With no stored "uId" the comparison is against "", so any non-empty id opens the
            // profile fragment.
            if (!userInfo.getUserId().equals(AppStorage.getValue("uId", ""))) {
                ((ConversationActivity) context).showUserProfileFragment(userInfo.getUserId());
            } else {
                ((ConversationActivity) context).showMineFragment();
            }
        }

        return false;
    }

    /**
     * 当长按用户头像后执行。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param userInfo         被点击的用户的信息。
     * @return 如果用户自己处理了点击后的逻辑，则返回 true , 否则返回 false , false 走融云默认处理方式。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        Log.e(LOG_TAG, "----onUserPortraitLongClick");
        // Returning true means a long press only logs.
        return true;
    }

    /**
     * 当点击消息时执行。
     *
     * @param context 上下文。
     * @param view    触发点击的View。
     * @param message 被点击的消息的实体信息。
     * @return 如果用户自己处理了点击后的逻辑，则返回 true , 否则返回 false , false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Location, image and text branches fall through to the final return false; only the
        // rich-content branch returns true, whether or not it shows anything.
        Log.e(LOG_TAG, "----onMessageClick");
        if (message.getContent() instanceof LocationMessage) {
            Intent intent = new Intent(context, LocationNetworkActivity.class);
            // The LocationMessage is passed whole as the "location" extra.
            intent.putExtra("location", message.getContent());
            context.startActivity(intent);
        } else if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage richMessage = (RichContentMessage) message.getContent();
            Log.d("Begavior", "extra:" + richMessage.getExtra());
            String extra = richMessage.getExtra();
            String gid = "";
            String tid = "";
            String templateMusic = "";
            String templateThumbnail = "";
            String apgtTemplatetitle = "";
            try {


                // getString throws on a missing key, which skips the remaining assignments: fields
                // read before it keep their values and the rest stay "". For
                // {"apgPhotogalleryid":"12","templateId":"3"} gid is "12" and tid "3", while
                // music, thumbnail and title stay empty; a null or malformed extra leaves all five
                // empty.
                JSONObject extras = new JSONObject(extra);
                gid = extras.getString("apgPhotogalleryid");
                tid = extras.getString("templateId");
                templateMusic = extras.getString("templateMusic");
                templateThumbnail = extras.getString("templateThumbnail");
                apgtTemplatetitle = extras.getString("apgtTemplatetitle");
            } catch (Exception e) {
            }
            PhotoGalleryModel model = new PhotoGalleryModel();
            // The message title becomes the model's description and the message content becomes
            // the model's title.
            model.setDescription(richMessage.getTitle());
            model.setThumbUrl(richMessage.getUrl());
            model.setTitle(richMessage.getContent());

            // gid must be an integer string; an empty or non-numeric value shows nothing.
            try {
                // For gid "12" the index is 12; on failure the early true return also suppresses
                // the kit's default handling.
                model.setIndex(Integer.parseInt(gid));
            } catch (NumberFormatException e) {
                Log.w(LOG_TAG, "rich content extra has no usable gallery id: " + extra);
                return true;
            }
            model.setImageUrl(richMessage.getImgUrl());
            model.setSelected(true);

            // Template fields map onto GalleryModel as follows: tid as title, the music value as
            // imageUrl, the thumbnail as thumbUrl and the template title as description.
            GalleryModel model1 = new GalleryModel();
            model1.setTitle(tid);
            model1.setTitle(tid);
            model1.setImageUrl(templateMusic);
            model1.setThumbUrl(templateThumbnail);
            model1.setDescription(apgtTemplatetitle);
            model.setGallery(model1);
            // The target is found through ActivityStack rather than the context argument; if no
            // ConversationActivity is on the stack nothing is shown, yet true is still returned.
            ConversationActivity activity = (ConversationActivity) ActivityStack.getInstance().findActivity(ConversationActivity.class);
            if (activity != null) {
                activity.showGalleryWebViewFragment(model);
            }
            return true;
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();

            Intent intent = new Intent(context, PhotoViewPager.class);
            ImageModel imageModel = new ImageModel();
            List<Uri> uris = new ArrayList<>();
            // Prefers the local copy and falls back to the remote URI; the viewer gets a
            // one-element list.
            Uri imageUri = imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri();
            uris.add(imageUri);
            imageModel.setUris(uris);
            intent.putExtra("IMAGE_MODEL", imageModel);
            context.startActivity(intent);
        } else if (message.getContent() instanceof TextMessage) {
            TextMessage txtMessage = (TextMessage) message.getContent();
            // The extra is decoded as Base64 and parsed as a JSON object; empty extras are skipped
            // without a dialog.
            String extra = txtMessage.getExtra();
            if (!StringUtils.isEmpty(extra)) {
                try {
                    byte[] data = extra.getBytes();
                    String target = new String(Base64.decode(data, Base64.DEFAULT));

                    JSONObject obj = new JSONObject(target);

                    int type = 0;

                    if (obj != null) {
                        // A missing or null "Type" counts as 0, and only 20 opens a dialog. For
                        // Base64 of {"Type":20,"Id":"u9"} the target is "u9", and Agree or Refuse
                        // sends "1" or "2" for it; a missing "Id" gives "".
                        type = obj.isNull("Type") ? 0 : obj.getInt("Type");
                        // Type 20 asks the user to agree or refuse; the answer is sent with the given Id
                        if (type == 20) {
                            String extraId = !obj.isNull("ExtraId") ? obj.getString("ExtraId") : "";
                            String targetUserId = !obj.isNull("Id") ? obj.getString("Id") : "";
                            // The dialog is built on the click's context, so that context must be
                            // able to host a dialog.
                            new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(context)
                                    .setTitle(R.string.title_tip)
                                    .setMessage(R.string.agree_join)
                                    .setPositiveButton(R.string.submit, new AgreeClickListener(this, targetUserId))
                                    .setNegativeButton(R.string.refuse, new RefuseClickListener(this, targetUserId))
                                    .show();
                        }
                    }


                } catch (Exception e) {
                    // Bad Base64, invalid JSON or a non-numeric Type ends here: the trace is
                    // printed and no dialog appears.
                    e.printStackTrace();
                }
            }
        }
        Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());
        return false;
    }

    /**
     * 当长按消息时执行。
     *
     * @param context 应用当前上下文。
     * @param view    触发点击的View。
     * @param message 被长按的消息的实体信息。
     * @return 如果用户自己处理了长按后的逻辑，则返回 true , 否则返回 false , false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        Log.e(LOG_TAG, "----onMessageLongClick");
        return false;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        // Logs every connection status change.
        Log.d(LOG_TAG, "onChanged:" + connectionStatus);
        if (connectionStatus.getMessage().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage())) {
        }
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {


        // The callback is stored where ChatManager.getLocationCallback returns it; only one is
        // held, so a second request replaces the first.
        ChatManager.getInstance().setLocationCallback(locationCallback);


        // Unlike ChatManager's provider this adds no FLAG_ACTIVITY_NEW_TASK, so it needs an
        // Activity context to start the screen.
        context.startActivity(new Intent(context, LocationNetworkActivity.class));
    }

    /**
     * 当点击会话条目后执行。
     *
     * @param context             应用当前上下文。
     * @param view                触发点击的View。
     * @param conversation        被点击的会话条目。
     * @return 如果用户自己处理了点击后的逻辑，则返回 true , 否则返回 false , false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    /**
     * 当长按会话条目后执行。
     *
     * @param context             应用当前上下文。
     * @param view                触发点击的View。
     * @param conversation        被点击的会话条目。
     * @return 如果用户自己处理了点击后的逻辑，则返回 true , 否则返回 false , false 走融云默认处理方式。
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        return false;
    }

    @Override
    public void onComplete(AbstractHttpRequest abstractHttpRequest, Object o) {

    }

    @Override
    public void onFailure(AbstractHttpRequest abstractHttpRequest, BaseException e) {

    }

    /**
     * 当点击链接消息时执行。
     *
     * @param context 上下文。
     * @param s       被点击的链接。
     * @return 如果用户自己处理了点击后的逻辑处理，则返回 true, 否则返回 false, false 走融云默认处理方式。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    /**
     * 获取群组的名称和头像， 根据群组 Id。
     * 此方法是获取群组信息的方法。
     * @param groupId 群组 Id
     * @return 群组的名称和头像。
     */
    @Override
    public Group getGroupInfo(String groupId) {
        // getGroupCache is null until ChatManager.putGroup has run once, hence the null guard
        // before the lookup.
        if (ChatManager.getInstance().getGroupCache() != null) {
            Group group = ChatManager.getInstance().getGroupCache().get(groupId);
            if (group != null) {
                return group;
            }
        }
        // On a miss a request starts and null is returned at once, so this call yields no group; a
        // later call finds it only after something stores it via ChatManager.putGroup.
        InfoRequests.requestGroupInfo(context, groupId);
        return null;
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        if (ChatManager.getInstance().getUserInfoCache() != null) {
            UserInfo userInfo = ChatManager.getInstance().getUserInfoCache().get(userId);
            if (userInfo != null) {
                return userInfo;
            }
        }
        // replace strips every "st_" occurrence: "st_42" requests user "42" and also passes
        // "st_42", the id the kit asked for.
        if (userId.contains("st_")) {
            String strippedId = userId.replace("st_", "");
            InfoRequests.requestUserInfoFor(context, strippedId, userId);
        } else {

            InfoRequests.requestUserInfo(context, userId);
        }
        return null;
    }

}
