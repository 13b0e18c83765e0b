package com.hotel.tourway.activitys;

import android.os.Message;

import com.hotel.tourway.views.ResizeLayout;

class KeyboardResizeListener
  implements ResizeLayout.OnResizeListener
{
  final Login activity;

  KeyboardResizeListener(Login paramLogin)
  {
    this.activity = paramLogin;
  }

  public void onResize(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // arg1 becomes 2 when the second argument is smaller than the fourth, otherwise 1; the handler
    // receives it under what 1.
    int i = paramInt2 < paramInt4 ? 2 : 1;
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.arg1 = i;
    this.activity.messageHandler.sendMessage(localMessage);
  }
}
