/*
 * Negative-button handler for the remind dialog that ActivityDetailAdapter opens; a click only
 * dismisses the dialog.
 */
package com.hotel.tourway.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
  final ActivityDetailAdapter adapter;

  CancelClickListener(ActivityDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
