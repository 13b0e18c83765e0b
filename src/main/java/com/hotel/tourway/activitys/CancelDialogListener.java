/*
 * Dialog button listener whose click only dismisses the dialog, whichever button index arrives.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  CancelDialogListener(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
