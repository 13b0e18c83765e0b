/*
 * Dialog button callback that closes the dialog whose button was pressed, keeping a reference to
 * the share adapter it was made for.
 */
package com.hotel.tourway.adapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogDismissListener implements MaterialDialog.SingleButtonCallback {

    final ShareFriendsAdapter adapter;

    DialogDismissListener(ShareFriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
