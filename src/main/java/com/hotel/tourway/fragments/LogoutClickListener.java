/*
 * Positive-button handler for the logout confirmation: it closes the dialog, wipes stored login
 * data and opens the Login activity.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.hotel.tourway.activitys.Login;
import com.hotel.tourway.utils.AppStorage;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    LogoutClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Login data is cleared before the Login activity is started.
        AppStorage.clearLoginData();
        fragment.activity.startActivity(new Intent(fragment.activity, Login.class));
    }
}
