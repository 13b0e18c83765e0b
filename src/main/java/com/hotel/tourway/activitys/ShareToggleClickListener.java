/*
 * On click, shows the share layout and hides the dialog layout of the activity that owns the
 * FacebookTarget holder.
 */
package com.hotel.tourway.activitys;

import android.view.View;

class ShareToggleClickListener implements View.OnClickListener {
    final ShareActivity.FacebookTarget holder;

    ShareToggleClickListener(ShareActivity.FacebookTarget holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.shareActivity.shareLayout.setVisibility(View.VISIBLE);
        holder.shareActivity.dialogLayout.setVisibility(View.GONE);
    }
}
