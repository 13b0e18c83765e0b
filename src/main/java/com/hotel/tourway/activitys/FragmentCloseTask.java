/*
 * Runnable that hides a BaseFragmentActivity's progress dialog and then calls the callback's
 * onFinished, so the dialog is closed before the callback's work starts.
 */
package com.hotel.tourway.activitys;

import com.hotel.tourway.callback.ResultCallback;

class FragmentCloseTask
  implements Runnable
{
  final BaseFragmentActivity activity;
  final ResultCallback callback;

  FragmentCloseTask(BaseFragmentActivity activity, ResultCallback callback)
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
