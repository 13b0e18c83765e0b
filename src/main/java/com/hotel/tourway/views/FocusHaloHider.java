/*
 * Runnable that, when run, hides the FocusImageView it was given by setting its visibility to
 * GONE.
 */
package com.hotel.tourway.views;

import android.view.View;

class FocusHaloHider implements Runnable {

    final FocusImageView imageView;

    FocusHaloHider(FocusImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setVisibility(View.GONE);
    }
}
