/*
 * Scrolls the SendOpusFragment scroll view to the text input's offset when the input gains focus,
 * and clears the input's focus when focus leaves it.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.hotel.tourway.utils.ViewUtil;

class FocusScrollListener implements View.OnFocusChangeListener {
    final SendOpusFragment owner;

    FocusScrollListener(SendOpusFragment sendOpusFragment) {
        this.owner = sendOpusFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            owner.scrollView.scrollTo(0, ViewUtil.getScrollOffset(owner.wordsInput));
        } else {
            owner.wordsInput.clearFocus();
        }
    }
}
