/*
 * Handles a network failure of the report request. It shows the generic response-error toast,
 * closes the progress dialog and logs the stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class ReportErrorListener implements Response.ErrorListener {
	final CommentsReportFragment fragment;

	ReportErrorListener(CommentsReportFragment target) {
		this.fragment = target;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
		fragment.hideProgress();
		error.printStackTrace();
	}
}
