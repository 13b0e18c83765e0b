package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class PopBackStackListener
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  PopBackStackListener(BaseFragmentActivity paramBaseFragmentActivity)
  {
    this.activity = paramBaseFragmentActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // Pops synchronously, so the back stack has already changed when onClick returns.
    this.activity.getFragmentManager().popBackStackImmediate();
  }
}
