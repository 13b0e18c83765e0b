/*
 * Drives the progress dialog from handler messages: what 200 shows it with the loading text, and
 * any other code hides it. Returning false lets the Handler's own handleMessage run afterwards.
 */
package com.hotel.tourway.activitys;

import android.os.Handler;
import android.os.Message;

import com.hotel.tourway.R;

class BaseActivityMessageHandler implements Handler.Callback {
    final BaseActivity activity;

    BaseActivityMessageHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 200) {
            activity.showProgressDialog(activity.getString(R.string.loading));
        } else {
            activity.hideProgressDialog();
        }
        return false;
    }
}
