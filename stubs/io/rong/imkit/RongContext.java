// Stand-in for the IM kit's context: the application context the kit was started with (RongIM.init).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }
}
