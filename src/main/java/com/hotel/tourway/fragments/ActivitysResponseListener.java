/*
 * Handles a successful activity-list response. A parse with a payload goes to
 * ActivitysFragment.onDataLoaded, and the raw JSON is stored under the cache key that
 * ActivitysErrorListener reads back when a later request fails. A success with no payload hides
 * the footer. A server-reported failure resets both indicators and asks the host activity to show
 * the error.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivityListParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.AppStorage;

class ActivitysResponseListener implements Response.Listener {
    final ActivitysFragment fragment;

    ActivitysResponseListener(ActivitysFragment activitysFragment) {
        this.fragment = activitysFragment;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String jsonResponse) {
        if ((this.fragment.getActivity() == null) || (!this.fragment.isAdded())) {
            return;
        }
        this.fragment.hideProgress();
        ItemWrapper wrapper = ActivityListParser.parseActivities(jsonResponse);
        if (wrapper.isSelected()) {
            if (wrapper.getPayload() != null) {
                this.fragment.onDataLoaded(wrapper);
                // Saved only after onDataLoaded has taken it, so the cache holds only a response
                // that parsed as selected with a payload.
                AppStorage.saveValue("cache_activity_data", jsonResponse);
            } else {
                this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                this.fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }
        } else {
            this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            this.fragment.activity.showFragmentResponseError(this.fragment, wrapper);
        }
    }
}
