/*
 * Callback for the Rong IM send started by ShareMessageSendListener. On success it shows a
 * share-success toast and then sends a praise request with the value 5 for the shared content and
 * the adapter's category. On error it shows only a share-error toast. Progress and attach events
 * are ignored.
 */
package com.hotel.tourway.adapter;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.ToastUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ShareMessageCallback extends RongIMClient.SendImageMessageCallback{

    final ShareMessageSendListener parent;

    ShareMessageCallback(ShareMessageSendListener parent) {
        this.parent = parent;
    }

    @Override
    public void onProgress(Message message, int i) {}

    @Override
    public void onSuccess(Integer integer) {
        // This overload does the same toast and praise request as onSuccess(Message).
        super.onSuccess(integer);
        ToastUtils.showToast(parent.adapter.mainGroup,
                parent.adapter.mainGroup.getString(R.string.share_success));
        parent.adapter.praiseRequest(parent.content,
                parent.adapter.apwCategory, String.valueOf(5));
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
        // Both error overloads show the same toast and send no praise request.
        super.onError(integer, errorCode);
        ToastUtils.showToast(parent.adapter.mainGroup,
                parent.adapter.mainGroup.getString(R.string.share_error));
    }

    @Override
    public void onAttached(Message message) {}

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        ToastUtils.showToast(parent.adapter.mainGroup,
                parent.adapter.mainGroup.getString(R.string.share_error));
    }

    @Override
    public void onSuccess(Message message) {
        ToastUtils.showToast(parent.adapter.mainGroup,
                parent.adapter.mainGroup.getString(R.string.share_success));
        parent.adapter.praiseRequest(parent.content,
                parent.adapter.apwCategory, String.valueOf(5));
    }
}
