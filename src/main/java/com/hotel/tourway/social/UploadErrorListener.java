package com.hotel.tourway.social;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;

/**
 * Failure handler for ImageUploader's token request. It reports the generic response-error string,
 * read from the uploader's fragment activity, to the uploader's callback, then prints the trace.
 */
class UploadErrorListener implements Response.ErrorListener {
	
	final ImageUploader uploader;

	UploadErrorListener(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		uploader.callback.onUploadError(uploader.fragmentActivity.getString(R.string.reponse_error));
		error.printStackTrace();
	}	
}
