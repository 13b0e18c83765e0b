package com.hotel.tourway.fragments;

import android.content.DialogInterface;

/**
 * Deletes the community once the delete dialog is confirmed.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommunitiesFragment2 owner;

    DeleteConfirmListener(CommunitiesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.deleteCommunity();
    }
}
