/*
 * Uploads a local image file in two steps. requestUploadToken builds a storage key from the host
 * activity and tokenType and POSTs it to get an upload token. UploadTokenListener then calls
 * uploadFile, which hands the file, key and token to the Qiniu UploadManager. Outcomes reach the
 * Callback2 through UploadTokenListener, UploadErrorListener and QiniuCompletionHandler, and each
 * of them dereferences callback, so setCallback has to run before the request completes.
 */
package com.hotel.tourway.social;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.activitys.BaseActivity;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.utils.DeviceUtil;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

public class ImageUploader {
	
	private String filePath;
	private int tokenType;
	/**
	 * The constructor sets only fragmentActivity. Both methods below use activity only when
	 * fragmentActivity is null.
	 */
	BaseFragmentActivity fragmentActivity;
	BaseActivity activity;
	Callback2 callback;
	
	public ImageUploader(BaseFragmentActivity activity, String filePath, int tokenType) {
		this.fragmentActivity = activity;
		this.filePath = filePath;
		this.tokenType = tokenType;
	}
	
	public void requestUploadToken() {
		String key;
		if (fragmentActivity == null) {
			// With no fragment activity, the key is built from the plain activity.
			key = DeviceUtil.buildImagePath(activity, tokenType);
		} else {
			key = DeviceUtil.buildImagePath(fragmentActivity, tokenType);
		}
		
		UploadTokenRequest request = new UploadTokenRequest(
				this,
				Request.Method.POST,
				"http://api.travelapp.example/3dr/qiniu/uploadtoken.action",
				new UploadTokenListener(this, key),
				new UploadErrorListener(this),
				key);
		BaseApplication.getInstance().getRequestQueue().add(request);
	}
	
	final void uploadFile(String token, String key) {
		UploadManager uploadManager;
		if (fragmentActivity == null) {
			uploadManager = activity.getUploadManager();
		} else {
			uploadManager = fragmentActivity.getUploadManager();
		}
		// Passing null options uses Qiniu's default upload options. QiniuCompletionHandler reports
		// the result to callback.
		uploadManager.put(new File(filePath), key, token, new QiniuCompletionHandler(this), null);
	}
	
	/**
	 * onTokenFailed receives the parsed token reply when the token request is rejected.
	 * onUploadSuccess receives the storage key, and onUploadError receives a message string.
	 */
	public interface Callback2 {
		
		public void onTokenFailed(ItemWrapper response);
		
		public void onUploadSuccess(String key);
		
		public void onUploadError(String errorMessage);
	}
	
	public void setCallback(Callback2 callback) {
		this.callback = callback;
	}
}
