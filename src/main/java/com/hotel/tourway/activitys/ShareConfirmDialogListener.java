/*
 * Positive-button handler for ShareFragment's back dialog. It dismisses the dialog first and then
 * asks the FragmentNavigator singleton to popAllOf ShareFragment, leaving the share screen.
 */
package com.hotel.tourway.activitys;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.fragments.FragmentNavigator;

class ShareConfirmDialogListener implements MaterialDialog.SingleButtonCallback {
    final ShareFragment fragment;

    ShareConfirmDialogListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        FragmentNavigator.getInstance().popAllOf(ShareFragment.class);
    }
}
