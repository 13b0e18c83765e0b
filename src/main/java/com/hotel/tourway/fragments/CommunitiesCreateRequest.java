/*
 * Volley POST that creates a community. It carries the name and description captured at submit
 * time plus the fragment's cover thumbnail.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class CommunitiesCreateRequest extends StringRequest {
	final CommunitiesAddFragment fragment;
	final String communityName;
	final String communityDescription;
	
	CommunitiesCreateRequest(CommunitiesAddFragment fragment, int method,
			String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String communityName, String communityDescription) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
		this.communityName = communityName;
		this.communityDescription = communityDescription;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley calls getParams when it builds the body after queueing, so coverPhoto is read
		// then and not at construction. submitCommunity only queues this request after checking
		// that coverPhoto is non-null.
		return RequestParams.buildCommunityCreateParams(this.fragment.activity, communityName, communityDescription, this.fragment.coverPhoto.getRealThumbnail());
	}
}
