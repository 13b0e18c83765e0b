/*
 * Routes a tap on the share grid to the target at the same position. If that target is available,
 * its performShare runs; otherwise its unavailableMessage appears as a toast. Grid positions match
 * shareTargets because the adapter is built from that list.
 */
package com.hotel.tourway.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.hotel.tourway.utils.ToastUtils;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareFragment fragment;

    ShareItemClickListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (fragment.shareTargets.get(i).isAvailable()) {
            fragment.shareTargets.get(i).performShare();
        } else {
            ToastUtils.showToast(fragment.activity, fragment.shareTargets.get(i).unavailableMessage());
        }
    }
}
