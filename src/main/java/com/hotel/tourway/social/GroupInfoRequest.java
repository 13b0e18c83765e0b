/*
 * Volley string request for group details. Its form parameters come from
 * RequestParams.buildGroupDetailParams, using the context and group id stored at construction.
 */
package com.hotel.tourway.social;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

final class GroupInfoRequest extends StringRequest {
	
	final Context context;
	final String groupId;
	
	GroupInfoRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			Context context, String groupId) {
		super(method, url, listener, errorListener);
		this.context = context;
		this.groupId = groupId;
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley calls this while encoding the POST body, so the parameters are built at send
		// time.
		return RequestParams.buildGroupDetailParams(context, groupId);
	}
}
