package com.hotel.tourway.social;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.UploadTokenParser;

/**
 * Receives the upload-token reply. A selected result's payload, converted to a string, is the
 * token passed to ImageUploader.uploadFile together with the stored key; otherwise the parsed
 * result goes to callback.onTokenFailed.
 */
class UploadTokenListener implements Response.Listener<String> {
	
	final ImageUploader uploader;
	final String token;

	UploadTokenListener(ImageUploader uploader, String key) {
		this.uploader = uploader;
		// Holds the storage key passed in by ImageUploader; the upload token itself comes in the
		// reply.
		this.token = key;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		ItemWrapper item = UploadTokenParser.parse(response);
		if (item.isSelected()) {
			
			// toString is called on the payload, so a selected reply with a null payload throws
			// here.
			uploader.uploadFile(item.getPayload().toString(), token);
		} else {
			uploader.callback.onTokenFailed(item);
		}
	}
}
