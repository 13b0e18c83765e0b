/*
 * After the messaging client confirms quiet hours are off, stores "0" under the quiet hours key
 * that ReminderSettingsFragment reads; on error the stored value is left unchanged.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.utils.AppStorage;

import io.rong.imlib.RongIMClient;

class QuietHoursDisabledCallback extends RongIMClient.OperationCallback {
    final QuietHoursListener listener;

    QuietHoursDisabledCallback(QuietHoursListener quietHoursListener) {
        this.listener = quietHoursListener;
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
    }

    public void onSuccess() {
        AppStorage.saveValue("is_notification_quiet_hours", "0");
    }
}
