/*
 * Receives the upload token response. On a selected result it starts the file upload; otherwise
 * the host activity handles the wrapped error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.UploadTokenParser;

class UploadResponseListener2 implements Response.Listener {
   final PersonalInfoFragment fragment;
   /**
    * The key the token was requested for, kept so the upload stores the file under that same key.
    */
   final String fileKey;

   UploadResponseListener2(PersonalInfoFragment fragment, String fileKey) {
      this.fragment = fragment;
      this.fileKey = fileKey;
   }

   @Override
   public void onResponse(Object response) {
      this.parseResponse((String)response);
   }

   public void parseResponse(String response) {
      ItemWrapper result = UploadTokenParser.parse(response);
      if(result.isSelected()) {
         // The token is taken as the payload's string form.
         String token = result.getPayload().toString();
         String key = this.fileKey;
         this.fragment.uploadImageFile(token, key);
      } else {
         this.fragment.activity.showFragmentResponseError(this.fragment, result);
      }
   }
}
