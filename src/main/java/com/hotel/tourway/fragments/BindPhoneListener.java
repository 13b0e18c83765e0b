/*
 * Handles the server's reply to the bind request. It parses the raw body with RawDataParser and
 * treats the wrapper's isSelected flag as success. On success, the progress dialog becomes a
 * success message whose callback stores the phone and closes the screen. Otherwise the dialog is
 * closed and a toast shows the wrapper's label followed by " Code:" and its count.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RawDataParser;
import com.hotel.tourway.utils.ToastUtils;

class BindPhoneListener implements Response.Listener {
	final BindPhoneFragment fragment;
	/**
	 * The phone is kept here because BindPhoneSuccessCallback reads it through this listener.
	 */
	final String phone;

	BindPhoneListener(BindPhoneFragment target, String phone) {
		this.fragment = target;
		this.phone = phone;
	}

	@Override
	public void onResponse(Object response) {
		handleBindResponse((String) response);
	}

	public void handleBindResponse(String response) {
		ItemWrapper result = RawDataParser.parseRawData(response);
		if (result.isSelected()) {
			fragment.updateProgress(R.mipmap.success, fragment.getString(R.string.bind_success), new BindPhoneSuccessCallback(this));
		} else {
			fragment.hideProgress();
			ToastUtils.showToast(fragment.activity, result.getLabel() + " Code:" + result.getCount());
		}
	}
}
