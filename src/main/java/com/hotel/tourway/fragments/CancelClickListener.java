/*
 * Negative-button handler for SettingFragment's logout confirmation: it only dismisses the dialog
 * and leaves login data untouched.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final SettingFragment fragment;

    CancelClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    //取消退出
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
