/*
 * Confirm action of the Sina Weibo compose panel. It refreshes the preview image, then builds
 * shareText from a prefix resource string, the typed text, the share url and a suffix resource
 * string, and starts the Weibo share with it.
 */
package com.hotel.tourway.fragments;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.hotel.tourway.R;

class SinaOkClickListener implements View.OnClickListener {
    final ShareFragment.SinaWeiboTarget sinaTarget;

    SinaOkClickListener(ShareFragment.SinaWeiboTarget sinaTarget) {
        this.sinaTarget = sinaTarget;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(sinaTarget.fragment.imageUrl)) {
            sinaTarget.fragment.shareImage.setImageURI(Uri.parse(sinaTarget.fragment.imageUrl));
        }

        sinaTarget.fragment.shareText = sinaTarget.fragment.activity.getString(R.string.share_sina) + sinaTarget.fragment.shareEditText.getText().toString()
                + sinaTarget.fragment.url + sinaTarget.fragment.activity.getString(R.string.share_sina_emoji);
        sinaTarget.share();

    }
}
