/*
 * Maps a radio selection on the registration page to its gender field. The male and female buttons
 * store a new StringBuffer holding "male" or "female"; other ids are ignored.
 */
package com.hotel.tourway.activitys;

import android.widget.RadioGroup;

import com.hotel.tourway.R;

class SexRadioListener implements RadioGroup.OnCheckedChangeListener {

    private final NickeNameAndSex sexPage;

    SexRadioListener(NickeNameAndSex sexPage) {
        this.sexPage = sexPage;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.radioMale:
                sexPage.maleButton.setChecked(true);
                // RegisterRequest reads gender via toString when it sends, so this value is what
                // gets submitted.
                sexPage.gender = new StringBuffer("male");
                break;
            case R.id.radioFemale:
                sexPage.femaleButton.setChecked(true);
                sexPage.gender = new StringBuffer("female");
                break;
            default:
                break;
        }
    }
}
