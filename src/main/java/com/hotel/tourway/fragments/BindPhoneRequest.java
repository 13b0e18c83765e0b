/*
 * POST request for the bind action. Volley calls getParams when it builds the form body, so the
 * stored code, phone and password are read at send time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class BindPhoneRequest extends StringRequest {
	final BindPhoneFragment fragment;
	final String phone;
	final String code;
	final String password;

	BindPhoneRequest(BindPhoneFragment target, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String code, String phone, String password) {
		super(method, url, listener, errorListener);
		this.fragment = target;
		this.phone = phone;
		this.code = code;
		this.password = password;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The form fields come from RequestParams.buildLoginParams, which receives the fragment's
		// activity plus code, phone and password in that order.
		return RequestParams.buildLoginParams(fragment.activity, code, phone, password);
	}
}
