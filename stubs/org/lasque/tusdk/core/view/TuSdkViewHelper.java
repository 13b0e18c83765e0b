// Stand-in for TuSDK's view helper: a click listener that drops repeated clicks within 500 ms.
package org.lasque.tusdk.core.view;

import android.os.SystemClock;
import android.view.View;

public final class TuSdkViewHelper {
    private TuSdkViewHelper() {
    }

    public abstract static class OnSafeClickListener implements View.OnClickListener {
        private long last = -1;

        public abstract void onSafeClick(View v);

        @Override
        public final void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            if (last >= 0 && now - last < 500) {
                return;
            }
            last = now;
            onSafeClick(v);
        }
    }
}
