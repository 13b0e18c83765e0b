/*
 * Handles a failed activity-list request for ActivitysFragment by resetting the pull-to-refresh
 * header and load-more footer. It then tries to show the last successful response, which
 * ActivitysResponseListener stores under the cache key, so a failed request can still fill the
 * list. It hides the progress indicator at the end.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivityListParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

class ActivitysErrorListener implements Response.ErrorListener {
    final ActivitysFragment fragment;

    ActivitysErrorListener(ActivitysFragment activitysFragment) {
        this.fragment = activitysFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The listener can fire after the user has left the screen, so all work is skipped when
        // the fragment has no host or is no longer added.
        if ((this.fragment.getActivity() == null) || (!this.fragment.isAdded())) {
            return;
        }
        this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        // The footer ends in STATE_EMPTY; if the cached data below parses with a payload,
        // onDataLoaded moves it on to normal or no-more.
        this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
        // Fall back to the last cached response
        String str = AppStorage.getValue("cache_activity_data", "");
        if (!StringUtils.isEmpty(str)) {
            ItemWrapper wrapper = ActivityListParser.parseActivities(str);
            if ((wrapper.isSelected()) && (wrapper.getPayload() != null)) {
                this.fragment.onDataLoaded(wrapper);
            }
        }
        error.printStackTrace();
        this.fragment.hideProgress();
    }
}
