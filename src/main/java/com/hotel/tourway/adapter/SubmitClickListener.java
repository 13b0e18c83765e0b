/*
 * Positive-button handler for the remind dialog. It dismisses the dialog, then calls
 * remindActivity on the adapter's fragment, which must be an ActivityDetailFragment.
 */
package com.hotel.tourway.adapter;

import android.content.DialogInterface;

class SubmitClickListener implements DialogInterface.OnClickListener {
  final ActivityDetailAdapter adapter;

  SubmitClickListener(ActivityDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    ((com.hotel.tourway.fragments.ActivityDetailFragment) this.adapter.fragment).remindActivity();
  }
}
