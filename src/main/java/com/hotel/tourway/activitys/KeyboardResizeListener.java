/*
 * Turns a ResizeLayout size change into message what 1 on Login's messageHandler, with arg1 2 when
 * the height shrank and 1 otherwise; for example oldh 1200 and h 700 give 2, and an equal height
 * gives 1.
 */
package com.hotel.tourway.activitys;

import android.os.Message;

import com.hotel.tourway.views.ResizeLayout;

class KeyboardResizeListener
  implements ResizeLayout.OnResizeListener
{
  final Login activity;

  KeyboardResizeListener(Login activity)
  {
    this.activity = activity;
  }

  public void onResize(int w, int h, int oldw, int oldh)
  {
    int i = h < oldh ? 2 : 1;
    Message message = new Message();
    message.what = 1;
    message.arg1 = i;
    this.activity.messageHandler.sendMessage(message);
  }
}
