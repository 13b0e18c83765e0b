package com.hotel.tourway.activitys;

import android.content.DialogInterface;

/**
 * Dialog button handler whose only action is dismissing the clicked dialog.
 */
class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  DismissDialogListener2(BaseFragmentActivity paramBaseFragmentActivity)
  {
    this.activity = paramBaseFragmentActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
