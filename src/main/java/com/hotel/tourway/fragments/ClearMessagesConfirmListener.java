/*
 * Positive-button handler of the clear-history dialog: it dismisses the dialog first, then asks
 * the fragment to clear the group's messages and draft through clearMessages2.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class ClearMessagesConfirmListener
implements DialogInterface.OnClickListener {
    ClearMessagesConfirmListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.clearMessages2();
    }
}
