/*
 * Receives third-party login results from ShareSDK for the Login screen. On completion with action
 * value 8, it copies the platform's stored user id, name and gender into Login's fields. When an
 * id is present, it asks Login to load the user's icon. Errors and cancellations only hide the
 * progress dialog.
 */
package com.hotel.tourway.activitys;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

class LoginPlatformListener implements PlatformActionListener {
  final Login loginActivity;
  LoginPlatformListener(Login loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onComplete(Platform platform, int i,
      HashMap<String, Object> hashMap) {
    Log.e("****", "onComplete");
    if (i == 8) {
      PlatformDb pf = platform.getDb();
      loginActivity.userId = pf.getUserId();
      loginActivity.userName = pf.getUserName();
      loginActivity.userGender = pf.getUserGender();
      String userIcon = pf.getUserIcon();
      // With no user id the avatar is not loaded, so the login flow stops here with the progress
      // dialog still showing.
      if (loginActivity.userId != null) {
        loginActivity.loadAvatar(userIcon);
      }
    }
  }

  @Override
  public void onError(Platform platform, int i, Throwable throwable) {
    loginActivity.hideProgressDialog();
  }

  @Override
  public void onCancel(Platform platform, int i) {
    loginActivity.hideProgressDialog();
  }
}
