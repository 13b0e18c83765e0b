/*
 * On click, copies the activity's imageText into shareText, turns a null or empty shareContent
 * into an empty string and then calls the holder's share().
 */
package com.hotel.tourway.activitys;

import android.text.TextUtils;
import android.view.View;

class ShareEditClickListener implements View.OnClickListener {
    final ShareActivity.FacebookTarget holder;

    ShareEditClickListener(ShareActivity.FacebookTarget holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.shareActivity.shareText = holder.shareActivity.imageText.getText().toString();
        if (TextUtils.isEmpty(holder.shareActivity.shareContent))
            holder.shareActivity.shareContent = "";
        holder.share();
    }
}
