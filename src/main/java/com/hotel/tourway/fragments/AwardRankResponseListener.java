/*
 * Applies an award-rank response to AwardPhotoWorksFragment. It parses the JSON as an activity
 * detail, stores the detail and its photo works on the fragment, and hands them to the adapter
 * with the current page. Every successful load leaves the footer in no-more, so this screen
 * fetches a single batch. A success without a payload also hides the footer, and a server-reported
 * failure goes to the host activity's error display.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivityDetailParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class AwardRankResponseListener implements Response.Listener {
    final AwardPhotoWorksFragment fragment;

    AwardRankResponseListener(AwardPhotoWorksFragment awardPhotoWorksFragment) {
        this.fragment = awardPhotoWorksFragment;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String jsonResponse) {
        ItemWrapper wrapper = ActivityDetailParser.parseActivityDetail(jsonResponse);
        if (wrapper.isSelected()) {
            // Assigned even when the payload is null, which clears any detail from an earlier
            // response.
            this.fragment.activityDetail = ((ActivityDetailModel) wrapper.getPayload());
            if (this.fragment.activityDetail != null) {
                this.fragment.photoWorks = this.fragment.activityDetail.getPhotoWorks();
                this.fragment.adapter.updatePhotoWorks(this.fragment.page, this.fragment.photoWorks);
                this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
            } else {
                this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                this.fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }
            return;
        }
        this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        this.fragment.activity.showFragmentResponseError(this.fragment, wrapper);
    }
}
