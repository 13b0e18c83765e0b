/*
 * Dialog button listener that dismisses the dialog and immediately pops the top entry of the
 * activity's framework FragmentManager back stack; if that stack is empty, nothing is popped.
 */
package com.hotel.tourway.activitys;

import android.content.DialogInterface;

class PopBackStackListener
  implements DialogInterface.OnClickListener
{
  final BaseFragmentActivity activity;

  PopBackStackListener(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.getFragmentManager().popBackStackImmediate();
  }
}
