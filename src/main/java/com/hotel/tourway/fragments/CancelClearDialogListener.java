/*
 * Negative-button handler for the clear-history confirmation built in
 * GroupSettingFragment.onClick; pressing it only dismisses the dialog, so no messages are cleared.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class CancelClearDialogListener
implements DialogInterface.OnClickListener {
    CancelClearDialogListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
