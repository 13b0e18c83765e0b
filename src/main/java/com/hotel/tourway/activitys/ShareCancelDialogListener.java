/*
 * Negative-button handler for ShareFragment's back dialog that only dismisses the dialog, so the
 * user stays on the share screen.
 */
package com.hotel.tourway.activitys;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ShareCancelDialogListener implements MaterialDialog.SingleButtonCallback {
    final ShareFragment fragment;

    ShareCancelDialogListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
