package com.hotel.tourway.activitys;

import android.content.DialogInterface;

/**
 * Button handler that dismisses the dialog and takes no further action.
 */
class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  CancelDialogListener(BaseFragmentActivity paramBaseFragmentActivity)
  {
    this.activity = paramBaseFragmentActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
