/*
 * Shows the reminders settings screen, whose switch mirrors the stored quiet hours flag. findViews
 * must run before initListeners, which attaches QuietHoursListener to the switch.
 * QuietHoursEnabledCallback and QuietHoursDisabledCallback write "1" or "0" back under the same
 * key.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.AppStorage;

public class ReminderSettingsFragment extends BaseFragment implements View.OnClickListener{


    private Switch quietHoursSwitch;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reminders_and_notifications, container, false);
        findViews(view);
        initListeners(view);
        return view;
    }

    private void initListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        setViewText((TextView) view.findViewById(R.id.title),getResources().getString(R.string.reminders_and_notifications));
        quietHoursSwitch.setOnCheckedChangeListener(new QuietHoursListener(this));

    }


    private void findViews(View view) {
        quietHoursSwitch = (Switch) view.findViewById(R.id.trouble_free_switch);
    }

    @Override
    protected void loadData() {
        // A missing value defaults to "0", so the switch starts off, and any stored value other
        // than "0" turns it on. Needs findViews to have run; if the listener is already attached,
        // a state change here also reaches it.
        if("0".equals(AppStorage.getValue("is_notification_quiet_hours", "0"))){
            quietHoursSwitch.setChecked(false);
        }else{
            quietHoursSwitch.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
