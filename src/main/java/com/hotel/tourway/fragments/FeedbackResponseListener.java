/*
 * Handles the server's reply to a feedback submission. On success it turns the progress dialog
 * into a success message whose callback closes the screen; otherwise it passes the parsed result
 * to the activity's error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivityListParser;

class FeedbackResponseListener implements Response.Listener {
	final CommentsReportFragment fragment;

	FeedbackResponseListener(CommentsReportFragment target) {
		this.fragment = target;
	}

	@Override
	public void onResponse(Object response) {
		handleFeedbackResponse((String) response);

	}

	public void handleFeedbackResponse(String response) {
		// The body is parsed with ActivityListParser, and only the wrapper's isSelected flag is
		// used.
		ItemWrapper result = ActivityListParser.parseActivities(response);
		if (result.isSelected()) {
			fragment.updateProgress(R.mipmap.success, fragment.getResources().getString(R.string.submit_success), new FeedbackSuccessCallback(this));
		} else {
			fragment.activity.showFragmentResponseError(fragment, result);
		}
	}

}
