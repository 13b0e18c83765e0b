/*
 * Receives the end-date picker's choice and writes it to endTimeView in the fragment's yyyy-MM-dd
 * format; cancelling keeps the previous text.
 */
package com.hotel.tourway.fragments;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;

import java.util.Date;

class EndDatePickerCallback extends SlideDateTimeListener {

    final GroupCreateFragment fragment;

    EndDatePickerCallback(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public void onDateTimeSet(Date date) {
        fragment.endTimeView.setText(fragment.dateFormat.format(date));
    }

    @Override
    public void onDateTimeCancel() {
        // Do nothing
    }
}
