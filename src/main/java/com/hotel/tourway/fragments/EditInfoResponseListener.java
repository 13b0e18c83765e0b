/*
 * Completes a profile edit. On a selected result it toasts, asks the most recent Mine fragment to
 * reload user info, and saves the new nickname or signature to AppStorage. It then refreshes the
 * most recent PersonalInfoFragment and pops this edit screen. Otherwise the host activity handles
 * the result.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.ToastUtils;

class EditInfoResponseListener implements Response.Listener {
   final EditInfoFragment fragment;
   final String newValue;

   EditInfoResponseListener(EditInfoFragment fragment, String newValue) {
      this.fragment = fragment;
      this.newValue = newValue;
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

         // Phone edits store nothing locally here.
         if(this.fragment.editType == 1) {
            ;
         } else if(this.fragment.editType == 2) {
            AppStorage.saveValue("ausNickname", this.newValue);
         } else if(this.fragment.editType == 3) {
            AppStorage.saveValue("ausStatemessage", this.newValue);
         }

         // The save above runs first, so refreshUserInfo, which reads AppStorage, shows the new
         // value.
         FragmentNavigator infoNavigator = FragmentNavigator.getInstance();
         Class infoClass = PersonalInfoFragment.class;
         PersonalInfoFragment personalInfo = (PersonalInfoFragment)infoNavigator.findLastOf(infoClass);
         if(personalInfo != null) {
            personalInfo.refreshUserInfo();
         }

         // Popped immediately, so the previous screen is back as soon as the update is accepted.
         this.fragment.getFragmentManager().popBackStackImmediate();
      } else {
         this.fragment.activity.showFragmentResponseError(this.fragment, result);
      }

   }
}
