/*
 * Handles the pre-release data response for SendOpusFragment: it parses the payload, stores and
 * applies it on success, shows the error otherwise, and stops the refresh indicator.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PreReleaseDataModel;
import com.hotel.tourway.parser.PreReleaseDataParser;

class PreReleaseResponseListener2 implements Response.Listener<String> {
    final SendOpusFragment fragment;//package-visibility

    PreReleaseResponseListener2(SendOpusFragment positionoff) {
        this.fragment = positionoff;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        fragment.hideProgress();
        ItemWrapper item = PreReleaseDataParser.parse(response);
        // On success the parsed model is stored on the fragment before applyPreReleaseData, so the
        // tag listeners can index into it afterwards.
        if (item.isSelected()) {
            fragment.preReleaseData = (PreReleaseDataModel) item.getPayload();
            fragment.applyPreReleaseData(fragment.preReleaseData);
        } else {
            fragment.activity.showFragmentResponseError(fragment, item);
        }
        // This runs in both branches, so a pull-to-refresh ends whether the response succeeded or
        // failed.
        fragment.refreshLayout.setRefreshing(false);
    }
}
