/*
 * Takes a downloaded avatar bitmap for the Login screen and has Login save it to a local path. It
 * then builds an ImageUploader for that path with the value 2, sets Login as its callback and
 * starts by requesting an upload token.
 */
package com.hotel.tourway.activitys;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.hotel.tourway.social.ImageUploader;

class LoginAvatarListener implements Response.Listener<Bitmap> {
  final Login loginActivity;
  LoginAvatarListener(Login loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onResponse(Bitmap response) {
    uploadAvatar(response);
  }

  public void uploadAvatar(Bitmap bitmap) {
    String path = loginActivity.saveAvatar(bitmap);
    ImageUploader uploader = new ImageUploader(loginActivity, path, 2);
    uploader.setCallback(loginActivity);
    uploader.requestUploadToken();
  }
}
