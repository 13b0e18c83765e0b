/*
 * POST request asking the server to send an SMS code. Volley calls getParams when it builds the
 * body, so the stored phone is read at send time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class SmsSendRequest extends StringRequest {
	final BindPhoneFragment fragment;
	final String phone;

	SmsSendRequest(BindPhoneFragment target, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String phone) {
		super(method, url, listener, errorListener);
		this.fragment = target;
		this.phone = phone;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The fields come from RequestParams.buildMessageParams, given the activity, the phone and
		// a fixed "1" argument.
		return RequestParams.buildMessageParams(fragment.activity, phone, "1");
	}
}
