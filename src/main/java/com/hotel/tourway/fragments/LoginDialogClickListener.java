/*
 * Dialog button handler for WifiListFragment that closes the dialog and then opens the Login
 * activity from the fragment's host activity.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.hotel.tourway.activitys.Login;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final WifiListFragment fragment;

    LoginDialogClickListener(WifiListFragment wifiListFragment) {
        this.fragment = wifiListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.activity.startActivity(new Intent(this.fragment.activity, Login.class));
    }
}
