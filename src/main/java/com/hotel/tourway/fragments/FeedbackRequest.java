/*
 * POST request for user feedback. Volley calls getParams when it builds the body, so the stored
 * text is read at send time.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class FeedbackRequest extends StringRequest {
	final CommentsReportFragment fragment;
	final String content;

	FeedbackRequest(CommentsReportFragment target, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String content) {
		super(method, url, listener, errorListener);
		this.fragment = target;
		this.content = content;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The form fields come from RequestParams.buildAfkParams, given the fragment's activity
		// and the feedback text.
		return RequestParams.buildAfkParams(fragment.activity, content);
	}
}
