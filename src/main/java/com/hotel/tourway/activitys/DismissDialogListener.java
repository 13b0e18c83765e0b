/*
 * Dismiss-only dialog button handler; it closes the clicked dialog and does nothing with its
 * MainGroup reference.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final MainGroup mainGroup;

    DismissDialogListener(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
