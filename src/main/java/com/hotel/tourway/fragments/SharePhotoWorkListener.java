/*
 * Handles the server reply to the share report sent after a platform completes. ResponseParser
 * parses the body; success adds one to the fragment's successCount, and failure goes to the host
 * activity's error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

class SharePhotoWorkListener implements Response.Listener {
    final ShareFragment fragment;

    SharePhotoWorkListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        ItemWrapper iw = ResponseParser.parseResponse(response);
        if (iw.isSelected()) {
            ++fragment.successCount;
        } else {

            fragment.activity.showFragmentResponseError(fragment, iw);
        }
    }
}
