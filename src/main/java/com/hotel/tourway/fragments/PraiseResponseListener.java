/*
 * Parses the praise response with SocialOperationParser and applies it to PraiseFragment. An
 * unsuccessful result goes to the activity's error display. A payload is handed to the adapter for
 * the current page, and the page advances while more results exist. A missing payload means an
 * empty list on the first page and the end of the list on later pages.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class PraiseResponseListener implements Response.Listener {
    final PraiseFragment fragment;

    PraiseResponseListener(PraiseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because PraiseRequest2 is a StringRequest and delivers a String.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {

        com.hotel.tourway.models.ItemWrapper model = com.hotel.tourway.parser.SocialOperationParser.parse(response);
        if (!model.isSelected()) {
            fragment.activity.showFragmentResponseError(fragment, model);
        } else {
            if (model.getPayload() != null) {
                LinkedList<PhotoWorksModel> items =
                        (LinkedList<PhotoWorksModel>) model.getPayload();
                // Uses the page just fetched; the increment below only changes what the next
                // request asks for.
                fragment.adapter.setData(fragment.page, items);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // advance to the next page only while more results are available
                if (model.isEnabled())
                    fragment.page++;
                else
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);

            } else {
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                // On page 1 a missing payload means there are no items at all, so the adapter gets
                // an empty list and the footer shows the empty state. On a later page, say page 3,
                // earlier pages are already shown, so the footer is set to no-more and hidden.
                if (fragment.page == 1) {
                    fragment.adapter.setData(fragment.page, new LinkedList<PhotoWorksModel>());
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);

                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                    fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }
            }
        }
    }
}
