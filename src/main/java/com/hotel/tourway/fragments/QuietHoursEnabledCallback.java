package com.hotel.tourway.fragments;

import com.hotel.tourway.utils.AppStorage;

import io.rong.imlib.RongIMClient;

class QuietHoursEnabledCallback extends RongIMClient.OperationCallback
{
  final QuietHoursListener listener;

  QuietHoursEnabledCallback(QuietHoursListener paramQuietHoursListener)
  {
    this.listener = paramQuietHoursListener;
  }

  public void onError(RongIMClient.ErrorCode paramErrorCode)
  {
  }

  /**
   * Only success stores "1". On error the saved flag keeps its previous value.
   */
  public void onSuccess()
  {
    AppStorage.saveValue("is_notification_quiet_hours", "1");
  }
}
