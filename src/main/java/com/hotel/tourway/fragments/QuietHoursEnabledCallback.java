/*
 * Stores "1" under the quiet hours key once the messaging client confirms quiet hours are on; a
 * failure leaves the stored flag, and so the switch on next load, unchanged.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.utils.AppStorage;

import io.rong.imlib.RongIMClient;

class QuietHoursEnabledCallback extends RongIMClient.OperationCallback
{
  final QuietHoursListener listener;

  QuietHoursEnabledCallback(QuietHoursListener listener)
  {
    this.listener = listener;
  }

  public void onError(RongIMClient.ErrorCode errorCode)
  {
  }

  public void onSuccess()
  {
    AppStorage.saveValue("is_notification_quiet_hours", "1");
  }
}
