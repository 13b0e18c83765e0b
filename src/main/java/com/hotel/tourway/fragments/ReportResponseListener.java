/*
 * Handles the server's reply to a report. It parses the body with ResponseParser. On success the
 * progress dialog becomes a success message whose callback closes the screen; otherwise the dialog
 * is closed and the server's message is toasted.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class ReportResponseListener implements Response.Listener {
	final CommentsReportFragment fragment;

	ReportResponseListener(CommentsReportFragment target) {
		this.fragment = target;
	}

	@Override
	public void onResponse(Object response) {
		handleReportResponse((String) response);
	}

	public void handleReportResponse(String response) {
		ItemWrapper result = ResponseParser.parseResponse(response);
		if (result.isSelected()) {
			fragment.updateProgress(R.mipmap.success, fragment.getString(R.string.report_success), new ReportSuccessCallback(this));
		} else {
			fragment.hideProgress();
			// When the server sends no label, the toast falls back to the generic response-error
			// string.
			ToastUtils.showToast(fragment.activity, result.getLabel() != null ? result.getLabel() : fragment.getString(R.string.reponse_error));
		}
	}
}
