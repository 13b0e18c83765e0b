/*
 * Positive-button handler of the quit-group dialog; it dismisses the dialog before calling
 * quitGroup, which shows progress and queues the quit request.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class QuitGroupConfirmListener
implements DialogInterface.OnClickListener {
    QuitGroupConfirmListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.quitGroup();
    }
}
