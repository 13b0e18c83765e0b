/*
 * Cancel action of the Facebook compose panel: it brings back the platform grid by showing
 * shareLayout and hiding shareDialogLayout, and shares nothing.
 */
package com.hotel.tourway.fragments;

import android.view.View;

class FacebookCancelClickListener implements View.OnClickListener {
    final ShareFragment.FacebookTarget facebookTarget;

    FacebookCancelClickListener(ShareFragment.FacebookTarget facebookTarget) {
        this.facebookTarget = facebookTarget;
    }

    @Override
    public void onClick(View v) {
        facebookTarget.fragment.shareLayout.setVisibility(View.VISIBLE);
        facebookTarget.fragment.shareDialogLayout.setVisibility(View.GONE);

    }
}
