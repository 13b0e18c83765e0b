/*
 * Negative-button handler for the delete-group confirmation; it only dismisses the dialog, so no
 * delete request is sent and the screen stays as it is.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class CancelDeleteDialogListener
implements DialogInterface.OnClickListener {
    CancelDeleteDialogListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
