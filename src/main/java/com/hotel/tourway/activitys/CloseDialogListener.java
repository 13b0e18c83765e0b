/*
 * Dialog button handler that only dismisses the clicked dialog; the held MainGroup is not touched
 * by the click.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    private final MainGroup mainGroup;

    CloseDialogListener(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
