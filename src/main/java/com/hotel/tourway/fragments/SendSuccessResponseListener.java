/*
 * Handles the response to publishing a work from SendOpusFragment. On success it shows a success
 * message with a follow-up callback; on failure it hides the progress view and reports the error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

class SendSuccessResponseListener implements Response.Listener<String> {
    final SendOpusFragment fragment;//package-visibility

    SendSuccessResponseListener(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        ItemWrapper item = ResponseParser.parseResponse(response);

        if (item.isSelected()) {
            // This listener is passed to SendSuccessCallback, which reaches the fragment through
            // this.fragment.
            fragment.updateProgress(R.mipmap.success, fragment.getString(R.string.send_success), new SendSuccessCallback(this));
        } else {
            // Progress is hidden only on failure; on success the progress view is updated instead.
            fragment.hideProgress();
            fragment.activity.showFragmentResponseError(fragment, item);
        }
    }
}
