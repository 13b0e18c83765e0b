/*
 * Completion handler for the Qiniu upload. A non-null OK response leads to a profile update with
 * the uploaded key as the photo. Anything else shows a generic error and hides the progress opened
 * before the token request.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;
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
      if (info != null && info.isOK()) {
         this.fragment.updateUserInfo("", key, "", "");
      } else {
         ToastUtils.showToast(this.fragment.activity, this.fragment.getString(R.string.reponse_error));
         this.fragment.hideProgress();
      }
   }
}
