/*
 * Dialog button handler for the registration page that only dismisses the dialog and leaves the
 * agreement state as it was.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class SexDialogDismissListener implements DialogInterface.OnClickListener {

    private final NickeNameAndSex sexPage;

    SexDialogDismissListener(NickeNameAndSex sexPage) {
        this.sexPage = sexPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
