/*
 * Volley POST that removes one photo work from the detail fragment's community. The photo work is
 * identified by the community name and its id.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class DeletePhotoWorkRequest extends StringRequest {
	final CommunitiesDetailFragment fragment;
	final int photoWorkId;

	DeletePhotoWorkRequest(CommunitiesDetailFragment fragment, int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener,int photoWorkId) {
		super(method, url, listener, errorListener);
		this.photoWorkId = photoWorkId;
		this.fragment = fragment;

	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// The id is sent as its decimal string, so 57 becomes "57". community must be set on the
		// fragment, or getName throws a NullPointerException.
		return RequestParams.buildCommunityPhotoParams(fragment.activity, fragment.community.getName(),
				photoWorkId + "");
	}
}
