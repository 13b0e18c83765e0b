/*
 * Confirm action of the Facebook compose panel: it builds shareText from the typed text followed
 * by the share url, then starts the Facebook share.
 */
package com.hotel.tourway.fragments;

import android.text.TextUtils;
import android.view.View;

class FacebookOkClickListener implements View.OnClickListener {
    final ShareFragment.FacebookTarget facebookTarget;

    FacebookOkClickListener(ShareFragment.FacebookTarget facebookTarget) {
        this.facebookTarget = facebookTarget;
    }

    @Override
    public void onClick(View v) {
        facebookTarget.fragment.shareText = facebookTarget.fragment.shareEditText.getText().toString() + facebookTarget.fragment.url;
        // An empty caption falls back to the url alone; FacebookTarget.share posts shareText, not
        // text.
        if (TextUtils.isEmpty(facebookTarget.fragment.text)) {
            facebookTarget.fragment.text = "" + facebookTarget.fragment.url;
        }

        facebookTarget.share();

    }
}
