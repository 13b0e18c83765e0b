/*
 * Receives the result of the RongIM.connect call started by connectRongIM. On success it sets the
 * current user's nickname and photo from AppStorage on the chat client and asks MainGroup to check
 * the network. On a rejected token it fetches a fresh one through requestRongToken, whose listener
 * connects again with the new token.
 */
package com.hotel.tourway.social;

import android.net.Uri;
import android.util.Log;

import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.chat.ChatEventListener;
import com.hotel.tourway.utils.AppStorage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

final class RongConnectCallback extends RongIMClient.ConnectCallback {

    final MainGroup mainGroup;

    /**
     * Static, so it is shared by every callback instance. The first rejection sets it and
     * refetches, a second rejection in a row resets it and gives up, and a success also resets it.
     */
    private static boolean tokenRetried;

    RongConnectCallback(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onSuccess(String userid) {
        onConnectSuccess(userid);
    }

    @Override
    public void onTokenIncorrect() {
        String TAG = "=========rongyun========";
        Log.d(TAG, "--onTokenIncorrect");
        if (tokenRetried) {
            tokenRetried = false;
            return;
        }
        tokenRetried = true;
        SocialRequests.requestRongToken(mainGroup);
    }

    public void onConnectSuccess(String userid) {
        String TAG = "=========rongyun========";
        Log.d(TAG, "--onSuccess" + userid);
        tokenRetried = false;
        if (RongIM.getInstance() != null) {
            ChatEventListener.getInstance().registerInputProviders();
            String nickName = AppStorage.getValue("ausNickname", "");
            String profilePhoto = AppStorage.getValue("ausProfilephoto", "");
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, nickName, Uri.parse(profilePhoto)));//设置当前用户信息
            RongIM.getInstance().setMessageAttachedUserInfo(true);//消息携带用户信息
            mainGroup.checkNetworkAvailable();
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        String TAG = "=========rongyun========";
        Log.d(TAG, "--onError" + errorCode);
    }
}
