/*
 * Runs after the feedback-success message and pops the feedback screen immediately off the back
 * stack.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class FeedbackSuccessCallback implements ResultCallback {
	final FeedbackResponseListener listener;

	FeedbackSuccessCallback(FeedbackResponseListener l) {
		this.listener = l;
	}

	@Override
	public void onFinished() {
		listener.fragment.getFragmentManager().popBackStackImmediate();
	}
}
