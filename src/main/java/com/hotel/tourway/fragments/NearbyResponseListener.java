/*
 * Receives the nearby-recommendation response, parses it with RecommendNearbyParser and applies
 * the result to RecommendNearbyFragment. An unsuccessful result goes to the activity's error
 * display. Otherwise the follow list is handed to the adapter for the current page, and the
 * refresh and load-more views are reset. The fragment's page counter advances when the result says
 * more remain, and that increment is what makes the next NearbyRequest ask for the following page.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.FollowModel;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class NearbyResponseListener implements Response.Listener {
    final RecommendNearbyFragment fragment;

    NearbyResponseListener(RecommendNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the body over as an Object; the cast holds because NearbyRequest is a
        // StringRequest.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // Progress is hidden before parsing, so it is gone on the error path as well as the
        // success path.
        fragment.hideProgress();
        com.hotel.tourway.models.ItemWrapper model = com.hotel.tourway.parser.RecommendNearbyParser.parse(response);
        if (!model.isSelected()) {
            fragment.activity.showFragmentResponseError(fragment, model);
        } else {
            if (model.getPayload() != null) {
                LinkedList<FollowModel> items = (LinkedList<FollowModel>) model
                        .getPayload();
                // The page passed is the one just fetched; the increment below only affects the
                // next request.
                fragment.adapter.updateFollows(fragment.page, items);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // advance to the next page only while more results are available
                if (model.isEnabled())
                    fragment.page++;
                else
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);

            } else {
                // A null payload is treated as the end of the list: the footer is switched to
                // no-more and then hidden.
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }
        }
    }
}
