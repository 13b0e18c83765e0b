/*
 * Result callback for the RongIM clearMessages call made by GroupSettingFragment.clearMessages2;
 * it reports the outcome to the user only as a toast on the owning fragment's activity.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

import io.rong.imlib.RongIMClient;

class ClearMessagesCallback
extends RongIMClient.ResultCallback<Boolean> {
    ClearMessagesCallback(GroupSettingFragment fragment) {
        super();
        this.owner = fragment;
    }

    final GroupSettingFragment owner;

    @Override
    public void onSuccess(Boolean code) {
        // The Boolean is not inspected, so any onSuccess call shows the success message.
        this.onClearSuccess(code);
    }

    public void onClearSuccess(Boolean code) {
        ToastUtils.showToast(this.owner.activity, this.owner.getString(R.string.group_setting_clear_msg_success));
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
        // The error code is not shown; every failure gets the same message.
        ToastUtils.showToast(this.owner.activity, this.owner.getString(R.string.group_setting_clear_msg_fail));
    }
}
