/*
 * Handles the message-request reply for Register. The dialog is hidden first, and then
 * RawDataParser's ItemWrapper decides the outcome. Success stores a newly started
 * VerificationCountDown in register.countDown, while failure resets register.codeSent to false and
 * toasts the label.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.ToastUtils;

class RegisterResponseListener2 implements Response.Listener<String> {
    final Register register;

    RegisterResponseListener2(Register register) {
        this.register = register;
    }

    @Override
    public void onResponse(String response) {
        handleRegisterResult(response);
    }

    public void handleRegisterResult(String response) {
        register.hideProgressDialog();
        ItemWrapper wrapper = RawDataParser.parseRawData(response);
        if (wrapper.isSelected()) {
            // 60000 + 10 gives a total of 60 010 ms with a step of 1 000 ms.
            register.countDown = register.new VerificationCountDown(60000 + 10, 1000).start();
        } else {
            register.codeSent = false;
            ToastUtils.showToast(register, wrapper.getLabel());
        }
    }
}
