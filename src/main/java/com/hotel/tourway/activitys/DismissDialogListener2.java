/*
 * Dialog button listener that dismisses the clicked dialog and does nothing else, for any button
 * index.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  DismissDialogListener2(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
