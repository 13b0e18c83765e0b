package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  LoginRedirectListener(BaseFragmentActivity paramBaseFragmentActivity)
  {
    this.activity = paramBaseFragmentActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    // Unlike LoginRedirectFinishListener, this handler does not finish the current activity after
    // opening Login.
    this.activity.openActivity(Login.class);
  }
}
