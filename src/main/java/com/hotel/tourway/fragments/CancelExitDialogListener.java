/*
 * Negative-button handler for the quit-group confirmation; it only dismisses the dialog, so
 * quitGroup is never called and the user stays a member.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class CancelExitDialogListener
implements DialogInterface.OnClickListener {
    CancelExitDialogListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
