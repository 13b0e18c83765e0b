/*
 * Handles a failed community-create request. It logs the error, dismisses the progress that
 * submitCommunity showed, re-enables the create button it disabled, and shows the generic
 * response-error toast.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class CommunitiesAddErrorListener implements Response.ErrorListener {
	final CommunitiesAddFragment fragment;

	CommunitiesAddErrorListener(CommunitiesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		fragment.hideProgress();
		fragment.createButton.setClickable(true);
		ToastUtils.showToast(fragment.activity,
				fragment.getString(R.string.reponse_error));
	}
}
