package com.hotel.tourway.social;

import com.android.volley.Response;

/**
 * Volley response listener that forwards to handleResponse. handleResponse is empty, so the reply
 * body is discarded.
 */
final class EmptyResponseListener implements Response.Listener<String> {
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		
	}
}
