/*
 * The completion callback is empty, so after the send-success message the bind screen stays open
 * for the code to be entered.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class SmsSuccessCallback implements ResultCallback {
	final SmsSendListener listener;

	SmsSuccessCallback(SmsSendListener l) {
		this.listener = l;
	}

	@Override
	public void onFinished() {
	}
}
