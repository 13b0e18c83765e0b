/*
 * Receives the token reply and parses the string into an ItemWrapper. When isSelected is true, the
 * payload string goes to putToQiniu to start the file upload. Otherwise the activity shows the
 * response error for the fragment.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.UploadTokenParser;

class UploadTokenListener implements Response.Listener {
    final SendOpusFragment owner;

    UploadTokenListener(SendOpusFragment sendOpusFragment) {
        this.owner = sendOpusFragment;
    }

    @Override
    public void onResponse(Object object) {
        handleTokenResponse((String) object);
    }

    public void handleTokenResponse(String str) {
        ItemWrapper wrapper = UploadTokenParser.parse(str);
        if (wrapper.isSelected()) {
            this.owner.putToQiniu(wrapper.getPayload().toString());
            // Returns as soon as the upload starts, so the error display runs only for a reply
            // that isSelected rejects.
            return;
        }
        this.owner.activity.showFragmentResponseError(this.owner, wrapper);
    }
}
