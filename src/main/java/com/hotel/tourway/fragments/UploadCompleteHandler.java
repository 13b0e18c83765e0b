package com.hotel.tourway.fragments;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * When the upload completes, the work is published; publishOpus runs only if the response info
 * says the upload succeeded, else the error is shown and the progress hidden.
 */
class UploadCompleteHandler implements UpCompletionHandler {
    final SendOpusFragment fragment;//package-visibility

    UploadCompleteHandler(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            fragment.publishOpus();
        } else {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.reponse_error));
            fragment.hideProgress();
        }
    }
}
