package com.hotel.tourway.fragments;

import android.content.DialogInterface;

/**
 * Quits the community once the exit dialog is confirmed.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final CommunitiesFragment2 owner;

    ExitConfirmListener(CommunitiesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.quitCommunity();
    }
}
