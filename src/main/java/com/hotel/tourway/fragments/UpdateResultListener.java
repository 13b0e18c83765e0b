/*
 * Handles an update reply for ActivityDetailFragment. On success the fragment's progress view
 * switches to the success icon and message, with an EmptyActionListener attached. Otherwise a
 * toast shows the server's label, or the generic response error when the label is null.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class UpdateResultListener implements Response.Listener<String> {
    final ActivityDetailFragment owner;

    UpdateResultListener(ActivityDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        handleResult(response);
    }

    public void handleResult(String response) {
        ItemWrapper item = ResponseParser.parseResponse(response);
        if (item.isSelected()) {
            owner.updateProgress(R.mipmap.success, owner.getResources().getString(R.string.set_success),
                    new EmptyActionListener(this));
        } else {
            ToastUtils.showToast(owner.activity,
                    item.getLabel() != null ? item.getLabel() : owner.getString(R.string.reponse_error));
        }
    }

}
