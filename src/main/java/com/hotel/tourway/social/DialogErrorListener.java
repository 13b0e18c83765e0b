/*
 * Volley error handler for a fragment-driven request. It shows the generic response-error toast on
 * the activity, hides the fragment's loading dialog, and prints the stack trace; it behaves the
 * same as ActivityErrorListener.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.utils.ToastUtils;

final class DialogErrorListener implements Response.ErrorListener {
	
	final BaseFragmentActivity activity;
	final BaseFragment fragment;
	
	DialogErrorListener(BaseFragmentActivity activity, BaseFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.showToast(activity, activity.getString(R.string.reponse_error));
		fragment.hideProgress();
		error.printStackTrace();
	}
}
