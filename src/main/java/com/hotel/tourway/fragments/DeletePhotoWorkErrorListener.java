/*
 * Handles a failed photo-work removal. It toasts the generic response error, hides the progress
 * that removePhotoWork showed and logs the stack trace, leaving the list as it was.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

class DeletePhotoWorkErrorListener implements Response.ErrorListener {
	final CommunitiesDetailFragment fragment;

	DeletePhotoWorkErrorListener(CommunitiesDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// handle error response
		ToastUtils.showToast(fragment.activity,
				fragment.getString(R.string.reponse_error));
		fragment.hideProgress();
		error.printStackTrace();
	}
}
