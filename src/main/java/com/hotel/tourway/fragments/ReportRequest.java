/*
 * POST request for reporting a community. Volley calls getParams when it builds the body, so the
 * stored id and reason are read at send time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class ReportRequest extends StringRequest {
	final CommentsReportFragment fragment;
	final String communityId;
	final String reason;

	ReportRequest(CommentsReportFragment target, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String communityId, String reason) {
		super(method, url, listener, errorListener);
		this.fragment = target;
		this.communityId = communityId;
		this.reason = reason;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The form fields come from RequestParams.buildReportParams, given the fragment's
		// activity, the community id and the reason.
		return RequestParams.buildReportParams(fragment.activity, communityId, reason);
	}
}
