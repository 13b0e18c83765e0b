/*
 * Confirm handler for the logout dialog: dismisses it, opens the login screen, then finishes
 * MainGroup so back navigation does not return to it.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    private final MainGroup mainGroup;

    LogoutDialogListener(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mainGroup.openActivity(Login.class);
        mainGroup.finish();
    }
}
