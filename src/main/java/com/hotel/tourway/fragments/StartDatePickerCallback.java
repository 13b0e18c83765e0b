/*
 * Receives the start-date picker's choice, writes it to startTimeView and resets endTimeView to
 * five days later, both in the fragment's yyyy-MM-dd format.
 */
package com.hotel.tourway.fragments;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;

import java.util.Calendar;
import java.util.Date;

class StartDatePickerCallback extends SlideDateTimeListener {

    final GroupCreateFragment fragment;

    StartDatePickerCallback(GroupCreateFragment groupCreateFragment) {
        this.fragment = groupCreateFragment;
    }

    @Override
    public void onDateTimeSet(Date date) {
        fragment.startTimeView.setText(fragment.dateFormat.format(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // E.g. a chosen start of day D gives an end of D+5. selectedDate is not changed here, so
        // the end picker's bounds stay tied to setDefaultDates.
        calendar.add(Calendar.DATE, 5);
        fragment.endTimeView.setText(fragment.dateFormat.format(calendar
                .getTime()));
    }

    @Override
    public void onDateTimeCancel() {
        // Do nothing
    }
}
