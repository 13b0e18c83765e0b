/*
 * Volley error callback for the upload token request. It ends the avatar flow at this step with a
 * generic error toast and hides the progress opened in requestUploadToken.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class UploadErrorListener2 implements Response.ErrorListener {
   final PersonalInfoFragment fragment;

   UploadErrorListener2(PersonalInfoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      ToastUtils.showToast(this.fragment.activity, this.fragment.getString(R.string.reponse_error));
      this.fragment.hideProgress();
      error.printStackTrace();
   }
}
