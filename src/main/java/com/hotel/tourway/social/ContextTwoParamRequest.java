/*
 * Volley string request whose form parameters come from RequestParams.buildAgreeParams, using the
 * context, user id and extra value stored at construction.
 */
package com.hotel.tourway.social;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

final class ContextTwoParamRequest extends StringRequest {
	
	final Context context;
	final String userId;
	final String extra;

	ContextTwoParamRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			Context context, String userId, String extra) {
		super(method, url, listener, errorListener);
		this.context = context;
		this.userId = userId;
		this.extra = extra;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley calls this while encoding a POST or PUT body, so the map reflects the fields at
		// send time.
		return RequestParams.buildAgreeParams(context, userId, extra);
	}
}
