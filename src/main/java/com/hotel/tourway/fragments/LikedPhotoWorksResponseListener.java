/*
 * Turns a liked-works response into list updates on LikedPhotoWorksFragment, after first
 * dismissing progress. It parses with PhotoWorksParser2, then either loads the page, marks the
 * grid empty or exhausted, or shows the server error.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.PhotoWorksParser2;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class LikedPhotoWorksResponseListener implements Response.Listener<String> {

    final LikedPhotoWorksFragment owner;

    LikedPhotoWorksResponseListener(LikedPhotoWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.hideProgress();
        ItemWrapper itemWrapper = PhotoWorksParser2.parsePhotoWorks(response);
        // A false isSelected() leaves the adapter and page untouched and only resets the views
        // before the error is shown.
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                // The cast is unchecked; PhotoWorksParser2 must place a LinkedList of
                // PhotoWorksModel in the payload.
                LinkedList<PhotoWorksModel> mList = (LinkedList<PhotoWorksModel>) itemWrapper.getPayload();
                // The current page is passed along so updateWorks knows which page these items
                // belong to.
                owner.adapter.updateWorks(owner.page, mList);
                owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // When isEnabled() is true, page is incremented (1 becomes 2) so the next load
                // fetches further. When it is false, page stays and the footer switches to
                // STATE_NO_MORE.
                if (itemWrapper.isEnabled())
                    owner.page ++;
                else
                    owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
            } else {
                owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                // A null payload on page 1 replaces the grid with an empty list and shows
                // STATE_EMPTY. On page 2 or later, earlier items stay and the footer is hidden.
                if (owner.page == 1) {
                    owner.adapter.updateWorks(owner.page, new LinkedList<PhotoWorksModel>());
                    owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);

                } else {
                    owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                    owner.recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }
            }
        } else {
            owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            owner.activity.showFragmentResponseError(owner, itemWrapper);
        }
    }
}
