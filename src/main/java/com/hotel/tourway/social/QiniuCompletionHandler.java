/*
 * Qiniu upload callback for ImageUploader. An OK response reports the key as a success. A null
 * info or a non-OK status reports the generic response-error string, read from the uploader's
 * fragment activity.
 */
package com.hotel.tourway.social;

import com.hotel.tourway.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Reports through the uploader's callback field at completion time, so whichever callback is set
 * then receives the result.
 */
class QiniuCompletionHandler implements UpCompletionHandler {
	
	final ImageUploader uploader;
	
	QiniuCompletionHandler(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (info != null && info.isOK()) {
			uploader.callback.onUploadSuccess(key);
		} else {
			uploader.callback.onUploadError(uploader.fragmentActivity.getString(R.string.reponse_error));
		}
	}
}
