/*
 * Runnable that hides the given BaseActivity's progress dialog first and then calls the callback's
 * onFinished, so the dialog is already gone when the callback runs.
 */
package com.hotel.tourway.activitys;

import com.hotel.tourway.callback.ResultCallback;

class ActivityCloseTask
  implements Runnable
{
  final BaseActivity activity;
  final ResultCallback callback;

  ActivityCloseTask(BaseActivity activity, ResultCallback callback)
  {
    this.activity = activity;
    this.callback = callback;
  }

  public void run()
  {
    this.activity.hideProgressDialog();
    this.callback.onFinished();
  }
}
