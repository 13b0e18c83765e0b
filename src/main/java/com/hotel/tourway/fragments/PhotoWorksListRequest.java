/*
 * Volley POST for one page of the detail fragment's community photo works, keyed by the community
 * name and page.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class PhotoWorksListRequest extends StringRequest {
	final CommunitiesDetailFragment fragment;

	PhotoWorksListRequest(CommunitiesDetailFragment fragment, int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Both values are read when Volley builds the body. The page that
		// CommunitiesDetailListener advanced after a response is the one the next load sends.
		return RequestParams.buildCommunityPageParams(fragment.activity,
				fragment.community.getName(), fragment.page + "");
	}
}
