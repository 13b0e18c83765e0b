package com.hotel.tourway.social;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.request.RequestParams;

import java.util.Map;

/**
 * POST that asks for an upload token. Its form parameters come from RequestParams.buildKeyParams,
 * using the storage key and whichever uploader host is set.
 */
class UploadTokenRequest extends StringRequest {
	
	final ImageUploader uploader;
	final String token;

	UploadTokenRequest(ImageUploader uploader, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			String key) {
		super(method, url, listener, errorListener);
		this.uploader = uploader;
		this.token = key;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Falls back to the plain activity when the uploader has no fragment activity. This
		// matches the host chosen for the key in ImageUploader.requestUploadToken, so the key and
		// the parameters come from the same host.
		if (uploader.fragmentActivity == null) {
			return RequestParams.buildKeyParams(uploader.activity, token);
		} else {
			return RequestParams.buildKeyParams(uploader.fragmentActivity, token);
		}
	}
}
