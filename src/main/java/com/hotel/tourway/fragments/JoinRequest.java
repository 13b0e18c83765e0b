/*
 * Volley POST asking to join the detail fragment's community. It sends the community name and the
 * fragment's photoPage.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class JoinRequest extends StringRequest {
	final CommunitiesDetailFragment fragment;

	JoinRequest(CommunitiesDetailFragment fragment, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;

	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// With no community set, progress is hidden and null is returned, so no join fields are
		// built for the body.
		Map<String, String> params = null;
		if (this.fragment.community  != null) {
			params = RequestParams.buildCommunityJoinParams(fragment.activity,
					fragment.community.getName(), fragment.photoPage + "");
		} else {
			fragment.hideProgress();
		}
		return params;
	}
}
