/*
 * Handles the string body of an activity-detail request for ActivityDetailFragment2. It parses the
 * body into an ItemWrapper; on success it stores the parsed ActivityDetailModel on the fragment
 * and asks the fragment to show it, and otherwise it passes the wrapper to the host activity's
 * error display. The progress indicator is hidden before parsing, whatever the outcome.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivityDetailParser;

class ActivityDetailResponseListener2 implements Response.Listener {
    final ActivityDetailFragment2 detailFragment;

    ActivityDetailResponseListener2(ActivityDetailFragment2 detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        detailFragment.hideProgress();

        ItemWrapper iw = ActivityDetailParser.parseActivityDetail(response);

        if (iw.isSelected()) {

            detailFragment.activityDetail = ((ActivityDetailModel) iw.getPayload());

            // The payload can be null even when isSelected reports true; then nothing is shown and
            // activityDetail stays null.
            if (detailFragment.activityDetail != null) {

                detailFragment.showDetail();

                detailFragment.hideProgress();
            }

        } else {
            detailFragment.activity.showFragmentResponseError(detailFragment, iw);
            detailFragment.hideProgress();
        }
    }
}
