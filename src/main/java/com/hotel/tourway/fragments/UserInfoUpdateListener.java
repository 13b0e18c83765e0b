/*
 * Final step of the avatar change. It hides the progress, then on a selected result toasts and
 * asks the most recent Mine fragment to reload user info; otherwise the host activity handles the
 * wrapped error. Unlike the edit listener, it saves nothing to AppStorage and leaves this screen
 * open.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class UserInfoUpdateListener implements Response.Listener {
   final PersonalInfoFragment fragment;

   UserInfoUpdateListener(PersonalInfoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(Object response) {
      this.parseResponse((String)response);
   }

   public void parseResponse(String response) {
      this.fragment.hideProgress();
      ItemWrapper result = ResponseParser.parseResponse(response);
      if(result.isSelected()) {
         ToastUtils.showToast(this.fragment.activity, R.string.update_suceess);
         FragmentNavigator navigator = FragmentNavigator.getInstance();
         Class mineClass = Mine.class;
         Mine mine = (Mine)navigator.findLastOf(mineClass);
         if(mine != null) {
            mine.loadUserInfo();
         }
      } else {
         this.fragment.activity.showFragmentResponseError(this.fragment, result);
      }

   }
}
