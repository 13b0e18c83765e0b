/*
 * Parses the delete response. On success it swaps the progress view for a success icon and
 * message, whose completion runs DeleteSuccessCallback2. Otherwise it hides the progress and
 * toasts the server label or a generic error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

/**
 * Handles delete community response.
 */
class DeleteResponseListener implements Response.Listener {
    final CommunitiesFragment2 owner;

    DeleteResponseListener(CommunitiesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleDelete((String)response);
    }

    public void handleDelete(String response) {
        ItemWrapper info = ResponseParser.parseResponse(response);
        // A true isSelected on the parsed wrapper is taken as the success case.
        if (info.isSelected()) {
            owner.updateProgress(R.mipmap.success,
                    "" + owner.getString(R.string.communities_delete_success), new DeleteSuccessCallback2(this));
        }else{
            owner.hideProgress();
            // A null label falls back to the generic error text.
            ToastUtils.showToast(owner.activity, info.getLabel() != null ? info.getLabel(): owner.getString(R.string.reponse_error));
        }
    }
}
