/*
 * Mirrors the hidden password field onto four digit cells and four placeholder dots, and starts
 * the lookup once four characters are present. Only afterTextChanged does any work; the other two
 * callbacks are empty.
 */
package com.hotel.tourway.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordWatcher implements TextWatcher {

    final GroupJoinFragment owner;

    PasswordWatcher(GroupJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or null text resets all four positions to dots and hides every digit.
        if (s == null || s.toString().length() == 0) {
            owner.dot1.setVisibility(View.VISIBLE);
            owner.dot2.setVisibility(View.VISIBLE);
            owner.dot3.setVisibility(View.VISIBLE);
            owner.dot4.setVisibility(View.VISIBLE);
            owner.digit1.setVisibility(View.INVISIBLE);
            owner.digit2.setVisibility(View.INVISIBLE);
            owner.digit3.setVisibility(View.INVISIBLE);
            owner.digit4.setVisibility(View.INVISIBLE);
        } else {
            // Copies each of the first four characters into its cell and ignores any after the
            // fourth. Cells past the current length keep their old text, but the branches below
            // hide them.
            for (int i = 0; i < s.toString().length(); i++) {
                if (i == 0) {
                    owner.digit1.setText(s.toString().substring(i, i + 1));
                } else if (i == 1) {
                    owner.digit2.setText(s.toString().substring(i, i + 1));
                } else if (i == 2) {
                    owner.digit3.setText(s.toString().substring(i, i + 1));
                } else if (i == 3) {
                    owner.digit4.setText(s.toString().substring(i, i + 1));
                }
            }

            // For a length n from 1 to 4, the first n positions show digits and the rest show
            // dots. For example, after typing 2 characters, dot1 and dot2 hide while digit1 and
            // digit2 show.
            if (s.toString().length() == 1) {
                owner.dot1.setVisibility(View.INVISIBLE);
                owner.dot2.setVisibility(View.VISIBLE);
                owner.dot3.setVisibility(View.VISIBLE);
                owner.dot4.setVisibility(View.VISIBLE);
                owner.digit1.setVisibility(View.VISIBLE);
                owner.digit2.setVisibility(View.INVISIBLE);
                owner.digit3.setVisibility(View.INVISIBLE);
                owner.digit4.setVisibility(View.INVISIBLE);
            } else if (s.toString().length() == 2) {
                owner.dot1.setVisibility(View.INVISIBLE);
                owner.dot2.setVisibility(View.INVISIBLE);
                owner.dot3.setVisibility(View.VISIBLE);
                owner.dot4.setVisibility(View.VISIBLE);
                owner.digit1.setVisibility(View.VISIBLE);
                owner.digit2.setVisibility(View.VISIBLE);
                owner.digit3.setVisibility(View.INVISIBLE);
                owner.digit4.setVisibility(View.INVISIBLE);
            } else if (s.toString().length() == 3) {
                owner.dot1.setVisibility(View.INVISIBLE);
                owner.dot2.setVisibility(View.INVISIBLE);
                owner.dot3.setVisibility(View.INVISIBLE);
                owner.dot4.setVisibility(View.VISIBLE);
                owner.digit1.setVisibility(View.VISIBLE);
                owner.digit2.setVisibility(View.VISIBLE);
                owner.digit3.setVisibility(View.VISIBLE);
                owner.digit4.setVisibility(View.INVISIBLE);
            } else if (s.toString().length() == 4) { //发送请求
                owner.dot1.setVisibility(View.INVISIBLE);
                owner.dot2.setVisibility(View.INVISIBLE);
                owner.dot3.setVisibility(View.INVISIBLE);
                owner.dot4.setVisibility(View.INVISIBLE);
                owner.digit1.setVisibility(View.VISIBLE);
                owner.digit2.setVisibility(View.VISIBLE);
                owner.digit3.setVisibility(View.VISIBLE);
                owner.digit4.setVisibility(View.VISIBLE);

                owner.requestJoinByPassword();
            }
        }
    }

}
