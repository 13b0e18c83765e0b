/*
 * Handler callback that shows the loading progress dialog for message what 200 and hides it for
 * any other what. It returns false, so the Handler's own handleMessage still runs afterwards.
 */
package com.hotel.tourway.activitys;

import android.os.Handler;
import android.os.Message;

import com.hotel.tourway.R;

class LoadingHandlerCallback
  implements Handler.Callback
{
  final BaseFragmentActivity activity;

  LoadingHandlerCallback(BaseFragmentActivity activity)
  {
    this.activity = activity;
  }

  public boolean handleMessage(Message msg)
  {
    if (msg.what == 200)
      this.activity.showProgressDialog(this.activity.getString(R.string.loading));
    else
      this.activity.hideProgressDialog();
    return false;
  }
}
