/*
 * Cancel action of the Sina Weibo compose panel: it brings back the platform grid and hides the
 * compose panel, so nothing is posted.
 */
package com.hotel.tourway.fragments;

import android.view.View;

class SinaCancelClickListener implements View.OnClickListener {
    final ShareFragment.SinaWeiboTarget sinaTarget;

    SinaCancelClickListener(ShareFragment.SinaWeiboTarget sinaTarget) {
        this.sinaTarget = sinaTarget;
    }

    @Override
    public void onClick(View v) {
        sinaTarget.fragment.shareLayout.setVisibility(View.VISIBLE);
        sinaTarget.fragment.shareDialogLayout.setVisibility(View.GONE);

    }
}
