/*
 * Parses the quit response. On success it shows a success icon and the exit message, then runs
 * QuitSuccessCallback. Otherwise it hides the progress and toasts the server label or a generic
 * error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class QuitResponseListener implements Response.Listener {
    final CommunitiesFragment2 owner;

    QuitResponseListener(CommunitiesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleQuit((String)response);
    }

    public void handleQuit(String response) {
        ItemWrapper info = ResponseParser.parseResponse(response);
        if (info.isSelected()) {
            owner.updateProgress(R.mipmap.success,
                    owner.getString(R.string.exit_success), new QuitSuccessCallback(this));
        }else{
            owner.hideProgress();
            // A null label falls back to the generic error text.
            ToastUtils.showToast(owner.activity, info.getLabel() != null ? info.getLabel(): owner.getString(R.string.reponse_error));
        }
    }
}
