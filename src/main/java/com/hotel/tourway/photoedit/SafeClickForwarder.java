/*
 * Adapts TuSdk's OnSafeClickListener so each click it passes through reaches the owning
 * CropTurnFragment's dispatcherViewClick.
 */
package com.hotel.tourway.photoedit;

import android.view.View;

import org.lasque.tusdk.core.view.TuSdkViewHelper;

class SafeClickForwarder extends TuSdkViewHelper.OnSafeClickListener {
    final CropTurnFragment owner;

    SafeClickForwarder(
            final CropTurnFragment view) {
        owner = view;
    }

    @Override
    public void onSafeClick(View v) {
        owner.dispatcherViewClick(v);
    }
}
