/*
 * Receives the delete response and parses it with ResponseParser. It then either turns the
 * progress into a success message whose completion reloads the list, or hides the progress and
 * passes the parsed wrapper to the activity's error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

class DeletePhotoWorksResponseListener implements Response.Listener<String> {

    final MyPhotoWorksFragment fragment;

    DeletePhotoWorksResponseListener(MyPhotoWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        ItemWrapper itemWrapper = ResponseParser.parseResponse(response);
        // On the isSelected() path the progress is not hidden but updated to the success icon.
        // DeleteSuccessCallback3 runs once updateProgress finishes.
        if (itemWrapper.isSelected()) {
            fragment.updateProgress(R.mipmap.success, fragment.getString(R.string.delete_success), new DeleteSuccessCallback3(this));
        } else {
            fragment.hideProgress();
            fragment.activity.showFragmentResponseError(fragment, itemWrapper);
        }
    }
}
