/*
 * POST request for a profile update. It holds the four field values and builds the form body only
 * when Volley asks for it through getParams.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class UserInfoUpdateRequest extends StringRequest {
   final PersonalInfoFragment fragment;
   /**
    * The four values go to RequestParams.buildProfileParams in the order nickname, photo key,
    * extra info, signature. The avatar flow sets only photoKey and leaves the others as empty
    * strings.
    */
   final String nickname;
   final String photoKey;
   final String extraInfo;
   final String signature;

   UserInfoUpdateRequest(PersonalInfoFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String nickname, String photoKey, String extraInfo, String signature) {
      super(method, url, listener, errorListener);
      this.fragment = fragment;
      this.nickname = nickname;
      this.photoKey = photoKey;
      this.extraInfo = extraInfo;
      this.signature = signature;
   }

   @Override
   protected Map<String, String> getParams() throws AuthFailureError {
      BaseFragmentActivity hostActivity = this.fragment.activity;
      String nicknameValue = this.nickname;
      String photoKeyValue = this.photoKey;
      String extraInfoValue = this.extraInfo;
      String signatureValue = this.signature;
      return RequestParams.buildProfileParams(hostActivity, nicknameValue, photoKeyValue, extraInfoValue, signatureValue);
   }
}
