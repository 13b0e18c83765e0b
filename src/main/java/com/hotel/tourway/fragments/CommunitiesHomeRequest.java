/*
 * Volley POST for the recommended-communities list. Its only parameters are the paging ones built
 * from home.page.
 */
package com.hotel.tourway.fragments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

class CommunitiesHomeRequest extends StringRequest {
	final CommunitiesHome home;

	CommunitiesHomeRequest(CommunitiesHome home, int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.home = home;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// page is read when Volley builds the body, so a page advanced by CommunitiesHomeListener
		// is what the next request sends.
		return RequestParams.buildPageParams(home.activity, home.page + "");
	}
}
