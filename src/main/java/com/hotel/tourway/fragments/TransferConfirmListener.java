/*
 * Dialog button handler that closes the confirmation dialog and asks CommunityOwnerFragment to
 * transfer ownership to the user given at construction.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

import com.hotel.tourway.models.UserModel;

class TransferConfirmListener implements DialogInterface.OnClickListener {

    final CommunityOwnerFragment f;
    final UserModel user;

    TransferConfirmListener(CommunityOwnerFragment fragment, UserModel user) {
        f = fragment;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        f.transferOwner(user.getUserNo());
    }

}
