/*
 * Reacts to lineSwitch. Turning it on reveals the date row and create button and refills the
 * default dates; turning it off hides them.
 */
package com.hotel.tourway.fragments;

import android.view.View;
import android.widget.CompoundButton;

class LineSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final GroupCreateFragment fragment;

    LineSwitchListener(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        if (state) {
            fragment.dateContainer.setVisibility(View.VISIBLE);
            fragment.createButton.setVisibility(View.VISIBLE);
            fragment.setDefaultDates();
        } else {
            fragment.dateContainer.setVisibility(View.GONE);
            fragment.createButton.setVisibility(View.GONE);
            // With the switch off the create button is gone, so a password that already has four
            // characters submits at once, as PasswordTextWatcher does on the fourth digit.
            if (fragment.passwordInput.getText().toString().length() == 4) {
                fragment.submitGroup();
            }
        }
    }
}
