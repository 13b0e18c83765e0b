// Stand-in for TuSDK's logger: formatted debug lines to logcat while debug logging is on.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public final class TLog {
    public static boolean enabled;

    private TLog() {
    }

    public static void d(String format, Object... args) {
        if (enabled) {
            Log.d("TuSdk", args == null || args.length == 0 ? format : String.format(format, args));
        }
    }
}
