/*
 * Handles the user profile response. When the wrapper is selected, its payload goes to the
 * fragment for display. Otherwise a toast shows the server label or a generic error, and the host
 * activity handles the failure.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.MineParser;
import com.hotel.tourway.utils.ToastUtils;

class DataResponseListener implements Response.Listener {
   final UserProfileFragment fragment;

   DataResponseListener(UserProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(Object response) {
      this.parseResponse((String)response);
   }

   public void parseResponse(String response) {
      ItemWrapper result = MineParser.parseMine(response);
      if(result.isSelected()) {
         this.fragment.showUserInfo(result.getPayload());
      } else {
         String message;
         if(result.getLabel() != null) {
            message = result.getLabel();
         } else {
            message = this.fragment.getString(R.string.reponse_error);
         }

         ToastUtils.showToast(this.fragment.activity, message);
         this.fragment.activity.showFragmentResponseError(this.fragment, result);
      }

      // Runs on both branches, so the progress indicator and the pull-to-refresh spinner stop
      // whether or not the result was selected.
      this.fragment.hideProgress();
      this.fragment.refreshLayout.setRefreshing(false);
   }
}
