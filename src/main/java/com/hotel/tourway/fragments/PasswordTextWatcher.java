/*
 * Mirrors passwordInput into the fragment's four digit views and four placeholder circles after
 * every edit. Once four characters are present, it either submits or hides the keyboard. Only
 * afterTextChanged does any work. Copying the characters and switching visibility are separate
 * steps, so text left in a hidden digit view stays there until it is overwritten.
 */
package com.hotel.tourway.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hotel.tourway.utils.DeviceUtil;

class PasswordTextWatcher implements TextWatcher {

    final GroupCreateFragment fragment;

    PasswordTextWatcher(final GroupCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2,
            int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Null or empty text resets the display to all four circles and no digits.
        if (editable == null || editable.toString().length() == 0) {
            fragment.circle1.setVisibility(View.VISIBLE);
            fragment.circle2.setVisibility(View.VISIBLE);
            fragment.circle3.setVisibility(View.VISIBLE);
            fragment.circle4.setVisibility(View.VISIBLE);
            fragment.passwordDigit1.setVisibility(View.INVISIBLE);
            fragment.passwordDigit2.setVisibility(View.INVISIBLE);
            fragment.passwordDigit3.setVisibility(View.INVISIBLE);
            fragment.passwordDigit4.setVisibility(View.INVISIBLE);
        } else {
            // Copies character i into digit view i+1; e.g. "73" sets digit1 to "7" and digit2 to
            // "3". Characters past the fourth are not shown.
            for (int i = 0; i < editable.toString().length(); i++) {
                if (i == 0) {
                    fragment.passwordDigit1.setText(editable.toString()
                            .substring(i, i + 1));
                } else if (i == 1) {

                    fragment.passwordDigit2.setText(editable.toString()
                            .substring(i, i + 1));
                } else if (i == 2) {
                    fragment.passwordDigit3.setText(editable.toString()
                            .substring(i, i + 1));
                } else if (i == 3) {
                    fragment.passwordDigit4.setText(editable.toString()
                            .substring(i, i + 1));
                }
            }

            // For a length n from 1 to 3, the first n digits and the circles after them show; e.g.
            // deleting from "123" to "12" hides digit3, which still holds "3", and shows circle3
            // again. A length above four matches no branch, so visibility stays as last set.
            if (editable.toString().length() == 1) {

                fragment.circle1.setVisibility(View.INVISIBLE);
                fragment.circle2.setVisibility(View.VISIBLE);
                fragment.circle3.setVisibility(View.VISIBLE);
                fragment.circle4.setVisibility(View.VISIBLE);

                fragment.passwordDigit1.setVisibility(View.VISIBLE);
                fragment.passwordDigit2.setVisibility(View.INVISIBLE);
                fragment.passwordDigit3.setVisibility(View.INVISIBLE);
                fragment.passwordDigit4.setVisibility(View.INVISIBLE);
            } else if (editable.toString().length() == 2) {
                fragment.circle1.setVisibility(View.INVISIBLE);
                fragment.circle2.setVisibility(View.INVISIBLE);
                fragment.circle3.setVisibility(View.VISIBLE);
                fragment.circle4.setVisibility(View.VISIBLE);

                fragment.passwordDigit1.setVisibility(View.VISIBLE);
                fragment.passwordDigit2.setVisibility(View.VISIBLE);
                fragment.passwordDigit3.setVisibility(View.INVISIBLE);
                fragment.passwordDigit4.setVisibility(View.INVISIBLE);
            } else if (editable.toString().length() == 3) {
                fragment.circle1.setVisibility(View.INVISIBLE);
                fragment.circle2.setVisibility(View.INVISIBLE);
                fragment.circle3.setVisibility(View.INVISIBLE);
                fragment.circle4.setVisibility(View.VISIBLE);

                fragment.passwordDigit1.setVisibility(View.VISIBLE);
                fragment.passwordDigit2.setVisibility(View.VISIBLE);
                fragment.passwordDigit3.setVisibility(View.VISIBLE);
                fragment.passwordDigit4.setVisibility(View.INVISIBLE);
            } else if (editable.toString().length() == 4) {
                fragment.circle1.setVisibility(View.INVISIBLE);
                fragment.circle2.setVisibility(View.INVISIBLE);
                fragment.circle3.setVisibility(View.INVISIBLE);
                fragment.circle4.setVisibility(View.INVISIBLE);

                fragment.passwordDigit1.setVisibility(View.VISIBLE);
                fragment.passwordDigit2.setVisibility(View.VISIBLE);
                fragment.passwordDigit3.setVisibility(View.VISIBLE);
                fragment.passwordDigit4.setVisibility(View.VISIBLE);
                // With the switch on, the create button does the submitting, so only the keyboard
                // is hidden; with it off, the fourth character calls submitGroup at once.
                if (fragment.lineSwitch.isChecked()) {
                    DeviceUtil.hideKeyboard(fragment.activity);
                } else {
                    fragment.submitGroup();
                }

            }
        }

    }
}
