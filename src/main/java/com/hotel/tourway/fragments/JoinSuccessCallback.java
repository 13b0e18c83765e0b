/*
 * Once the join success message finishes, hides the detail fragment's join button so it can no
 * longer be tapped.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.hotel.tourway.callback.ResultCallback;

class JoinSuccessCallback implements ResultCallback {
	final JoinResponseListener parent;

	JoinSuccessCallback(JoinResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFinished() {
		parent.fragment.applyJoinButton.setVisibility(View.GONE);
	}
}
