package com.hotel.tourway.social;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class QiniuCompletionHandler implements UpCompletionHandler {
	
	final ImageUploader uploader;
	
	QiniuCompletionHandler(ImageUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		uploader.callback.onUploadSuccess(key);
	}
}
