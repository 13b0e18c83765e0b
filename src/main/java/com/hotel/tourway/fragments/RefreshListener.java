/*
 * On pull-to-refresh, SendOpusFragment's pre-release data is requested again.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.ptr.PullRefreshLayout;

class RefreshListener implements PullRefreshLayout.OnRefreshListener {
    final SendOpusFragment fragment;//package-visibility

    RefreshListener(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void onRefresh() {
        fragment.requestPreReleaseData();
    }
}
