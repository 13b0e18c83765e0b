/*
 * Back-button handler for a fragment: it hides the soft keyboard when the fragment is attached to
 * an activity, then pops the fragment back stack synchronously.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.hotel.tourway.utils.DeviceUtil;

class BackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    BackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (null != fragment.activity) {
            //隐藏软键盘
            DeviceUtil.hideKeyboard(fragment.activity);
        }
        // Runs even when activity is null, so it relies on the fragment still having a fragment
        // manager.
        fragment.getFragmentManager().popBackStackImmediate();
    }
}
