// Stand-in for ShareSDK's companion UIHandler: runs the callback with the message on the main looper.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UIHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UIHandler() {
    }

    public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
        return HANDLER.post(() -> {
            if (callback != null) {
                callback.handleMessage(msg);
            }
        });
    }
}
