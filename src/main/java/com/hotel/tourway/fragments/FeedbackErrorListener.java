/*
 * Handles a network failure of the feedback request by closing the progress dialog and logging the
 * stack trace.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {
	final CommentsReportFragment fragment;

	FeedbackErrorListener(CommentsReportFragment target) {
		this.fragment = target;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.hideProgress();
		error.printStackTrace();
	}
}
