package com.hotel.tourway.fragments;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuUploadListener implements UpCompletionHandler {
   final PersonalInfoFragment fragment;

   QiniuUploadListener(PersonalInfoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void complete(String key, ResponseInfo info, JSONObject response) {
      this.fragment.updateUserInfo("", key, "", "");
   }
}
