package com.hotel.tourway.social;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

/**
 * Volley error listener that prints the stack trace and then shows the generic response-error
 * toast on the given context.
 */
final class ToastErrorListener implements Response.ErrorListener {
	final Context context;
	
	ToastErrorListener(Context context) {
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		ToastUtils.showToast(context, R.string.reponse_error);
	}
}
