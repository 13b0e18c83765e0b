/*
 * Handler callback that turns messages into progress display: what 200 shows the loading
 * indicator, and every other value hides it.
 */
package com.hotel.tourway.fragments;

import android.os.Handler;
import android.os.Message;

import com.hotel.tourway.R;

class LoadingHandlerCallback implements Handler.Callback {
    final BaseFragment fragment;

    LoadingHandlerCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 200) {
            fragment.showProgress(fragment.getString(R.string.loading));
        } else {
            fragment.hideProgress();
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
