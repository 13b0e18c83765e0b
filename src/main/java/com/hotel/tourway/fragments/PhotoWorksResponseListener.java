/*
 * Applies an award photo-works response to PhotoWorksFragment. It parses the JSON as an activity
 * detail, stores it on the fragment, takes the works from its paged list and hands them to the
 * adapter with the current page. Paging follows that list's hasNextPage flag, not the wrapper. A
 * success without a payload hides the footer. A server-reported failure resets the indicators and
 * asks the host activity to show the error.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivityDetailParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

class PhotoWorksResponseListener implements Response.Listener {
    final PhotoWorksFragment fragment;

    PhotoWorksResponseListener(PhotoWorksFragment photoWorksFragment) {
        this.fragment = photoWorksFragment;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String jsonResponse) {
        ItemWrapper wrapper = ActivityDetailParser.parseActivityDetail(jsonResponse);
        if (wrapper.isSelected()) {
            this.fragment.activityDetail = ((ActivityDetailModel) wrapper.getPayload());
            if (this.fragment.activityDetail != null) {
                // The detail's paged list must be present here, since both its works and its
                // hasNextPage flag are read.
                this.fragment.photoWorks = this.fragment.activityDetail.getPhotoWorksList().getPhotoWorks();
                this.fragment.adapter.updateData(this.fragment.page, this.fragment.photoWorks);
                this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // Example: page 1 with a next page leaves page at 2 for the next load; on the last
                // page the footer shows no-more and page stays.
                if (this.fragment.activityDetail.getPhotoWorksList().hasNextPage()) {
                    this.fragment.page++;
                    return;
                }
                this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                return;
            }
            this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
            this.fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            return;
        }
        this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        this.fragment.activity.showFragmentResponseError(this.fragment, wrapper);
    }
}
