// Stand-in for Umeng's update agent. The update service is not rebuilt: every check answers that
// no update is available (UpdateStatus.No, no response) to the listener set by the app, on the
// main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static UmengUpdateListener listener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    /** Shows what a found update offers (never reached here, as no update is ever found). */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (response == null) {
            return;
        }
        new android.app.AlertDialog.Builder(context)
                .setTitle(response.version)
                .setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void check() {
        final UmengUpdateListener l = listener;
        if (l != null) {
            HANDLER.post(() -> l.onUpdateReturned(UpdateStatus.No, null));
        }
    }
}
