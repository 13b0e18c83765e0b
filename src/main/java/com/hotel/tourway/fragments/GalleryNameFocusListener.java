/*
 * Keeps the gallery name field in view: when it gains focus, the owner's scroll view jumps to the
 * bottom, and when it loses focus, the field's focus is cleared.
 */
package com.hotel.tourway.fragments;

import android.view.View;
import android.widget.ScrollView;

class GalleryNameFocusListener implements View.OnFocusChangeListener {

    final CreateGalleryFragment owner;

    GalleryNameFocusListener(CreateGalleryFragment owner) {
        this.owner = owner;
    }

    @Override public void onFocusChange(View view, boolean b) {
        if (b) {
            owner.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            owner.galleryNameInput.clearFocus();
        }
    }
}
