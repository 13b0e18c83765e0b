/*
 * Dialog button handler used by WifiListFragment that just closes the dialog it belongs to.
 */
package com.hotel.tourway.fragments;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final WifiListFragment fragment;

    DismissClickListener(WifiListFragment wifiListFragment) {
        this.fragment = wifiListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
