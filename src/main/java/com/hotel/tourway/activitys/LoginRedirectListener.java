/*
 * Dialog button listener that dismisses the dialog and opens Login, leaving the current activity
 * open beneath it.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  LoginRedirectListener(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.openActivity(Login.class);
  }
}
