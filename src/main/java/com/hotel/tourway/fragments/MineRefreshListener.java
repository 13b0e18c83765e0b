/*
 * Pull-to-refresh callback that reloads the profile by calling the fragment's loadUserInfo on each
 * refresh gesture.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.ptr.PullRefreshLayout;

class MineRefreshListener implements PullRefreshLayout.OnRefreshListener {

    final Mine fragment;

    MineRefreshListener(Mine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadUserInfo();
    }
}
