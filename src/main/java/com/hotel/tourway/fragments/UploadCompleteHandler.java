package com.hotel.tourway.fragments;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * When the upload completes, the work is published; publishOpus runs whatever the response info
 * says.
 */
class UploadCompleteHandler implements UpCompletionHandler {
    final SendOpusFragment fragment;//package-visibility

    UploadCompleteHandler(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        fragment.publishOpus();
    }
}
