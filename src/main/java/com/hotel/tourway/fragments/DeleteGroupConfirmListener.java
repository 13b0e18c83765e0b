/*
 * Positive-button handler of the delete-group dialog; after dismissing it, the handler calls
 * deleteGroup, which shows progress and queues the delete request.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class DeleteGroupConfirmListener
implements DialogInterface.OnClickListener {
    DeleteGroupConfirmListener(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.deleteGroup();
    }
}
