/*
 * OK-button handler for the rationale dialog. It requests fine location using the dialog's request
 * code, then clears the dialog's finish flag so the dismissal that follows the click does not
 * close the activity.
 */
package com.hotel.tourway.utils;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class RationaleClickListener implements DialogInterface.OnClickListener {
    final PermissionHelper.RationaleDialogFragment dialog;
    final int requestCode;

    RationaleClickListener(PermissionHelper.RationaleDialogFragment dialog, int requestCode) {
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityCompat.requestPermissions(dialog.getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                requestCode);
        dialog.finishOnDismiss = false;
    }
}
