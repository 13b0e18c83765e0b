/*
 * Pull-to-refresh hook for Home: each pull gesture calls Home.requestHome to fetch the home data
 * again.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.ptr.PullRefreshLayout;

class HomeRefreshListener
implements PullRefreshLayout.OnRefreshListener {
    HomeRefreshListener(Home fragment) {
        super();
        this.owner = fragment;
    }

    final Home owner;

    @Override
    public void onRefresh() {
        this.owner.requestHome();
    }
}
