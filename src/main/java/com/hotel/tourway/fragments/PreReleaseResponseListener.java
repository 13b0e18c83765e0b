/*
 * Receives the search screen's startup data, parses it with PreReleaseMastersParser and hands a
 * successful payload to SearchFragment for its quick-pick tag sections.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PreReleaseDataModel;
import com.hotel.tourway.parser.PreReleaseMastersParser;

class PreReleaseResponseListener implements Response.Listener {

    final SearchFragment fragment;

    PreReleaseResponseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }
    public void onResponse(Object response) {
        handlePreReleaseResponse((String) response);
    }

    public void handlePreReleaseResponse(String response) {
        ItemWrapper wrapper = PreReleaseMastersParser.parse(response);
        // A selected wrapper with a null payload changes nothing, and an unselected one goes to
        // the activity's error display. No progress is hidden here, because loadSearchData shows
        // none.
        if (wrapper.isSelected()) {
            if (wrapper.getPayload() != null) {
                fragment.showPreReleaseData((PreReleaseDataModel) wrapper.getPayload());
            }
        } else {
            fragment.activity.showFragmentResponseError(fragment, wrapper);
        }
    }
}
