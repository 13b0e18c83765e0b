package com.hotel.tourway.fragments;

import android.widget.CompoundButton;

import io.rong.imkit.RongIM;

/**
 * The do-not-disturb switch of the reminder settings: checked sets the chat notification quiet
 * hours over the whole day, unchecked removes them. The callbacks store the new state.
 */
class QuietHoursListener implements CompoundButton.OnCheckedChangeListener {
    final ReminderSettingsFragment fragment;

    QuietHoursListener(ReminderSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        if (isChecked) {
            // From midnight for 1439 minutes, the longest span the quiet hours take.
            RongIM.getInstance().getRongIMClient().setNotificationQuietHours("00:00:00", 1439,
                    new QuietHoursEnabledCallback(this));
        } else {
            RongIM.getInstance().getRongIMClient().removeNotificationQuietHours(
                    new QuietHoursDisabledCallback(this));
        }
    }
}
