/*
 * Applies an activities response. ActivitiesParser yields an ItemWrapper whose isSelected() picks
 * the list path or the activity's error display. The payload fills the adapter, and isEnabled()
 * decides whether pageNumber advances.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ActivitiesParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class MyActivityResponseListener implements Response.Listener<String> {

    final MyActivityFragment fragment;

    MyActivityResponseListener(MyActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        // Called first, so the progress indicator closes on every branch below.
        fragment.hideProgress();
        ItemWrapper communities = ActivitiesParser
                .parseActivities(response);
        if (communities.isSelected()) {
            if (communities.getPayload() != null) {
                LinkedList<ActivitysModel> users = (LinkedList<ActivitysModel>) communities
                        .getPayload();
                // Rows are tagged with the page just requested, before pageNumber changes.
                fragment.adapter.updateActivities(fragment.pageNumber, users);
                // Compact mode is switched on after each page that carries a payload, not only the
                // first.
                fragment.adapter.setCompact(true);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // Example: after page 2 with isEnabled() true, pageNumber becomes 3. With false it
                // stays 2 and the footer shows STATE_NO_MORE.
                if (communities.isEnabled()) {
                    fragment.pageNumber++;
                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }

            } else {
                // On any page, a missing payload leaves the adapter uncalled and only hides the
                // footer.
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }

        } else {
            fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            fragment.activity.showFragmentResponseError(fragment, communities);
        }
    }
}
