/*
 * Edits a group's name. The caller sets group with setGroup, loadData fills the field with the
 * current name, and submit checks the length before posting the rename. GroupNameRequest carries
 * the new name, GroupNameUpdateListener applies it to the settings screen and pops back, and
 * GroupNameErrorListener clears progress on failure.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.models.GroupChatModel;
import com.hotel.tourway.utils.EmojiInputFilter;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;

/**
 * 编辑群名
 */
public class GroupNameFragment extends BaseFragment implements View.OnClickListener {

    private EditText nameInput;

    /**
     * Group being renamed; it must be set before submit, because GroupNameRequest reads its id
     * when it builds the body.
     */
    GroupChatModel group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.personal_info_update, container, false);
        initViews(layout);
        bindListeners(layout);
        return layout;
    }

    @Override
    protected void loadData() {
        // Without a group, the field stays empty.
        if (group != null) {
            nameInput.setText(group.getName());
        }
    }

    public void setGroup(GroupChatModel group) {
        this.group = group;
    }

    private void initViews(View layout) {
        TextView titleTv = (TextView) layout.findViewById(R.id.title);
        titleTv.setText(getString(R.string.group_update_name));

        nameInput = (EditText) layout.findViewById(R.id.update_info_show);
        // Emoji characters are blocked while typing, and the no-emoji message is passed to the
        // filter.
        nameInput.setFilters(new InputFilter[] { new EmojiInputFilter(activity,
                getString(R.string.no_emoji)) });
    }

    private void bindListeners(View layout) {
        layout.findViewById(R.id.back).setOnClickListener(clickListener);
        layout.findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                submitName();
                break;
        }
    }


    private void submitName() {
        String newName = nameInput.getText().toString();
        // The length comes from StringUtils.getCharLength rather than String.length and must be
        // between 4 and 24 inclusive. For example, a length of 3 or 25 only shows the length toast
        // and sends nothing.
        int length = StringUtils.getCharLength(newName);
        if (length >= 4 && length <= 24) {
            showProgress(getString(R.string.submitting));
            StringRequest request = new GroupNameRequest(this, Request.Method.POST,
                    "http://api.service.example/app/groups!updateGroupName.action",
                    new GroupNameUpdateListener(this, newName), new GroupNameErrorListener(this), newName);
            BaseApplication.getInstance().getRequestQueue().add(request);
        } else {
            ToastUtils.showToast(activity, getString(R.string.lenth_4_to_24));
        }
    }

}
