/*
 * Pull-to-refresh callback that reloads the user detail; the spinner is stopped by the profile
 * response or error listener.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.ptr.PullRefreshLayout;

class PullRefreshListener implements PullRefreshLayout.OnRefreshListener {
   final UserProfileFragment fragment;

   PullRefreshListener(UserProfileFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      this.fragment.loadUserDetail();
   }
}
