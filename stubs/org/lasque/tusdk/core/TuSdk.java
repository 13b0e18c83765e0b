// Stand-in for TuSDK's entry point (the TuSDK image editor is not served): the debug-log switch,
// and an init that only logs (the stand-in editor needs no key or engine).
package org.lasque.tusdk.core;

import android.content.Context;

import org.lasque.tusdk.core.utils.TLog;

public final class TuSdk {
    private TuSdk() {
    }

    public static void enableDebugLog(boolean enable) {
        TLog.enabled = enable;
    }

    public static void init(Context context, String appKey, String devType) {
        TLog.d("TuSdk init: key set %s, dev type %s", appKey != null && !appKey.isEmpty(), devType);
    }
}
