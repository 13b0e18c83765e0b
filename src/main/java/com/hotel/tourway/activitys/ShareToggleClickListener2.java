/*
 * Same as ShareToggleClickListener but for a SinaWeiboTarget: it shows the activity's share layout
 * and hides its dialog layout.
 */
package com.hotel.tourway.activitys;

import android.view.View;

class ShareToggleClickListener2 implements View.OnClickListener {
    final ShareActivity.SinaWeiboTarget holder;

    ShareToggleClickListener2(ShareActivity.SinaWeiboTarget holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.shareActivity.shareLayout.setVisibility(View.VISIBLE);
        holder.shareActivity.dialogLayout.setVisibility(View.GONE);
    }
}
