/*
 * POST request for an upload token. Its form body is built from the host activity and the file key
 * chosen in requestUploadToken, the same key later used for the upload itself.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class UploadTokenRequest extends StringRequest {
   final PersonalInfoFragment fragment;
   final String fileKey;

   UploadTokenRequest(PersonalInfoFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String fileKey) {
      super(method, url, listener, errorListener);
      this.fragment = fragment;
      this.fileKey = fileKey;
   }

   @Override
   protected Map<String, String> getParams() throws AuthFailureError {
      return RequestParams.buildKeyParams(this.fragment.activity, this.fileKey);
   }
}
