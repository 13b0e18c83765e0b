/*
 * Handles the server's reply to the SMS-code request. It parses the body with RawDataParser. On
 * success the progress dialog becomes a send-success message; otherwise the dialog is closed and a
 * toast shows the wrapper's label followed by " Code:" and its count.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.ToastUtils;

class SmsSendListener implements Response.Listener {
	final BindPhoneFragment fragment;

	SmsSendListener(BindPhoneFragment target) {
		this.fragment = target;
	}

	@Override
	public void onResponse(Object response) {
		handleSendSmsResponse((String) response);
	}

	public void handleSendSmsResponse(String response) {
		ItemWrapper result = RawDataParser.parseRawData(response);
		if (result.isSelected()) {
			fragment.updateProgress(R.mipmap.success, fragment.getString(R.string.smscode_send_success), new SmsSuccessCallback(this));
		} else {
			fragment.hideProgress();
			ToastUtils.showToast(fragment.activity, result.getLabel() + " Code:" + result.getCount());
		}
	}
}
