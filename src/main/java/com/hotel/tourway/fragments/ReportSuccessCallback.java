/*
 * Runs after the report-success message and pops the report screen immediately off the back stack.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class ReportSuccessCallback implements ResultCallback {
	final ReportResponseListener listener;

	ReportSuccessCallback(ReportResponseListener l) {
		this.listener = l;
	}

	@Override
	public void onFinished() {
		listener.fragment.getFragmentManager().popBackStackImmediate();
	}
}
