/*
 * Turns a communities response string into list updates. CommunitiesParser2 parses it into an
 * ItemWrapper, and isSelected() picks the data path or the error path. On the data path, the
 * payload decides what the adapter receives, and isEnabled() decides whether pageNumber advances
 * or the load-more footer shows STATE_NO_MORE.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.CommunitiesParser2;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class CommunitiesResponseListener2 implements Response.Listener<String> {

    final CommunitiesFragment3 fragment;

    CommunitiesResponseListener2(CommunitiesFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        ItemWrapper communities = CommunitiesParser2
                .parseCommunities(response);
        if (communities.isSelected()) {
            if (communities.getPayload() != null) {
                LinkedList<CommunitiesModel> users = (LinkedList<CommunitiesModel>) communities
                        .getPayload();
                // The adapter receives the page number the rows were requested for, before
                // pageNumber is advanced below.
                fragment.adapter.refreshData(fragment.pageNumber, users);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // Example: page 1 arrives with isEnabled() true, so pageNumber becomes 2 and the
                // next request passes "2". With false, the number stays and the footer shows
                // STATE_NO_MORE.
                if (communities.isEnabled()) {
                    fragment.pageNumber++;
                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }

            } else {
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                // With no payload on page 1, the adapter is handed an empty list and the footer
                // shows STATE_EMPTY. On a later page the adapter is not called and the footer is
                // hidden.
                if (fragment.pageNumber == 1) {
                    fragment.adapter.refreshData(fragment.pageNumber, new LinkedList<CommunitiesModel>());
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                    fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }
            }

        } else {
            // handleError receives the wrapper as parsed, after the refresh and load-more views are
            // reset.
            fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            fragment.activity.showFragmentResponseError(fragment, communities);
        }
    }
}
