// Stand-in for SlideDateTimePicker (not served): a plain dialog with Android's DatePicker and/or
// TimePicker, limited to the min/max dates, that hands the chosen date and time to the listener's
// onDateTimeSet, or calls onDateTimeCancel when cancelled.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    private Date minDate;
    private Date maxDate;
    private boolean is24HourTime;
    private boolean showDate = true;
    private boolean showTime = true;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void show() {
        if (listener == null) {
            throw new NullPointerException("SlideDateTimeListener is not set");
        }
        PickerDialog dialog = new PickerDialog();
        dialog.picker = this;
        dialog.show(fragmentManager, "slideDateTimePicker");
    }

    public static class Builder {
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date date) {
            picker.initialDate = date;
            return this;
        }

        public Builder setMinDate(Date date) {
            picker.minDate = date;
            return this;
        }

        public Builder setMaxDate(Date date) {
            picker.maxDate = date;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        public Builder setShowDate(boolean showDate) {
            picker.showDate = showDate;
            return this;
        }

        public Builder setShowTime(boolean showTime) {
            picker.showTime = showTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    /** The dialog; dismissed when recreated without its picker (the listener is not kept). */
    public static class PickerDialog extends DialogFragment {
        SlideDateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (picker == null) {
                setShowsDialog(false);
                dismissAllowingStateLoss();
                return new Dialog(getActivity());
            }
            final Calendar start = Calendar.getInstance();
            if (picker.initialDate != null) {
                start.setTime(picker.initialDate);
            }
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            final DatePicker datePicker = new DatePicker(getActivity());
            if (picker.minDate != null) {
                datePicker.setMinDate(picker.minDate.getTime());
            }
            if (picker.maxDate != null) {
                datePicker.setMaxDate(picker.maxDate.getTime());
            }
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
                    start.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(picker.is24HourTime);
            timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(start.get(Calendar.MINUTE));
            if (picker.showDate) {
                layout.addView(datePicker);
            }
            if (picker.showTime) {
                layout.addView(timePicker);
            }
            return new AlertDialog.Builder(getActivity())
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        Calendar chosen = (Calendar) start.clone();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        SlideDateTimeListener l = picker.listener;
                        picker = null;
                        l.onDateTimeSet(chosen.getTime());
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            cancelled();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            cancelled();
        }

        private void cancelled() {
            if (picker != null) {
                SlideDateTimeListener l = picker.listener;
                picker = null;
                l.onDateTimeCancel();
            }
        }
    }
}
