/*
 * Dialog button listener that dismisses the dialog, opens Login, and then finishes the current
 * activity so that it leaves the back stack.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class LoginRedirectFinishListener
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  LoginRedirectFinishListener(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.openActivity(Login.class);
    this.activity.finish();
  }
}
