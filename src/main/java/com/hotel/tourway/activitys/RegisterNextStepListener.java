/*
 * Handles the verification reply for a registration made with a user name, password and code.
 * ResponseParser yields an ItemWrapper whose isSelected marks success. On success the three values
 * go to NickeNameAndSex in a Bundle, and otherwise the wrapper's label is toasted.
 */
package com.hotel.tourway.activitys;

import android.os.Bundle;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class RegisterNextStepListener implements Response.Listener<String> {
    final Register register;
    final String userName;
    final String password;
    final String code;

    RegisterNextStepListener(Register register, String userName, String password, String code) {
        this.register = register;
        this.userName = userName;
        this.password = password;
        this.code = code;
    }

    @Override
    public void onResponse(String response) {
        handleVerifyResult(response);
    }

    public void handleVerifyResult(String response) {
        // Hidden before parsing so that the dialog closes on both paths.
        register.hideProgressDialog();
        ItemWrapper wrapper = ResponseParser.parseResponse(response);
        if (wrapper.isSelected()) {
            Bundle bundle = new Bundle();
            // The keys registerName, registerPass and registerCode are what the opened
            // NickeNameAndSex screen receives.
            bundle.putString("registerName", userName);
            bundle.putString("registerPass", password);
            bundle.putString("registerCode", code);
            register.openActivityWithBundle(NickeNameAndSex.class, bundle);
            return;
        }
        register.hideProgressDialog();
        ToastUtils.showToast(register, wrapper.getLabel());
    }
}
