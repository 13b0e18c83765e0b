package com.hotel.tourway.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that ignores every error; a failed request is neither logged nor shown.
 */
final class NoopErrorListener2 implements Response.ErrorListener{
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
