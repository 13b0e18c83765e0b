/*
 * Volley string request for another user's basic info. Its form parameters come from
 * RequestParams.buildUserIdParams, using the context and user id stored at construction.
 */
package com.hotel.tourway.social;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

final class UserAliasInfoRequest extends StringRequest {
	
	final Context context;
	final String userId;
	
	UserAliasInfoRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			Context context, String userId) {
		super(method, url, listener, errorListener);
		this.context = context;
		this.userId = userId;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {		
		// Volley calls this while encoding the POST body, so the map is built when the request is
		// sent.
		return RequestParams.buildUserIdParams(context, userId);
	}
}
