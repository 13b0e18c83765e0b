/*
 * Handles a response for the Mine fragment by parsing it with ResponseParser and showing either
 * the upload_success toast or the activity's error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class UploadResponseListener implements Response.Listener<String> {
    final Mine fragment;

    UploadResponseListener(Mine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // The response can arrive after the fragment has left its activity, and getString then
        // throws IllegalStateException. So in that case the whole handling is skipped,
        // hideProgress included.
        if (fragment.getActivity() != null && fragment.isAdded()) {
            fragment.hideProgress();
            ItemWrapper mine = ResponseParser.parseResponse(response);
            if (mine.isSelected()) {
                ToastUtils.showToast(fragment.activity, fragment.getString(R.string.upload_success));
            } else {
                fragment.activity.showFragmentResponseError(fragment, mine);
            }
        }
    }
}
