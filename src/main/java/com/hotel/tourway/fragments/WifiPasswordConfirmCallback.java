/*
 * Confirms the free Wi-Fi password dialog in WifiListFragment. When the two password fields match
 * and hold at least 6 characters, it hides the password panel and saves the selected network's
 * SSID, BSSID and password. A mismatch, a null field or a short password only shows a toast. In
 * every case it then tries to hide the keyboard for both fields.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.ToastUtils;

class WifiPasswordConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final WifiListFragment fragment;

    WifiPasswordConfirmCallback(WifiListFragment wifiListFragment) {
        this.fragment = wifiListFragment;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if ((this.fragment.passwordInput.getText() != null) && (this.fragment.confirmPasswordInput.getText() != null) && (this.fragment.passwordInput.getText().toString().equals(this.fragment.confirmPasswordInput.getText().toString()))) {
            // Length is counted in chars, so "12345" fails and "123456" passes; matching is
            // checked first, so mismatched short inputs get the mismatch toast.
            if (this.fragment.passwordInput.getText().toString().length() < 6) {
                ToastUtils.showToast(this.fragment.activity, R.string.wifi_password_confirm_length_error);
            } else {
                this.fragment.passwordPanel.setVisibility(View.GONE);
                this.fragment.saveFreeWifi(this.fragment.selectedWifi.getSsid(), this.fragment.selectedWifi.getBssid(), this.fragment.passwordInput.getText().toString());
            }
        } else {
            ToastUtils.showToast(this.fragment.activity, R.string.wifi_password_confirm_error);
        }
        try {
            DeviceUtil.toggleKeyboard(this.fragment.activity, this.fragment.passwordInput, false);
            DeviceUtil.toggleKeyboard(this.fragment.activity, this.fragment.confirmPasswordInput, false);
        } catch (Exception e) {
        }
    }
}
