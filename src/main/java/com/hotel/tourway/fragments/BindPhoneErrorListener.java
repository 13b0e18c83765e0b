/*
 * Handles a failed bind-phone network request for BindPhoneFragment. It shows the generic
 * response-error toast, closes the progress dialog that submitBind opened, and logs the stack
 * trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class BindPhoneErrorListener implements Response.ErrorListener {
	final BindPhoneFragment fragment;

	BindPhoneErrorListener(BindPhoneFragment target) {
		this.fragment = target;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
		fragment.hideProgress();
		error.printStackTrace();
	}
}
