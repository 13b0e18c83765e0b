/*
 * Volley string request whose form parameters come from RequestParams.buildOperationParams, using
 * the activity, user id and extra value captured at construction.
 */
package com.hotel.tourway.social;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

final class ActivityGroupRequest extends StringRequest {
	
	final BaseFragmentActivity activity;
	final String userId;
	final String extra;
	
	ActivityGroupRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			BaseFragmentActivity activity, String userId, String extra) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.userId = userId;
		this.extra = extra;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley reads this map while encoding the request body, so the parameters are built when
		// the request is sent, not when it is queued.
		return RequestParams.buildOperationParams(activity, userId, extra);
	}
}
