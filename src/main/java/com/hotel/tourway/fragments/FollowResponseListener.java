/*
 * Applies a parsed followers response to FollowFragment after dismissing its progress. It either
 * loads the page into the adapter, marks the list empty or exhausted, or reports the server error
 * through the activity.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.FollowModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.FollowersParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class FollowResponseListener implements Response.Listener<String> {

    final FollowFragment owner;

    FollowResponseListener(FollowFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.hideProgress();
        ItemWrapper itemWrapper = FollowersParser.parseFollowers(response);
        // When isSelected() is false, no list update happens. Both views are reset and the wrapper
        // goes to showFragmentResponseError.
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                // The cast is unchecked, so FollowersParser must put a LinkedList of FollowModel
                // in the payload.
                LinkedList<FollowModel> mList = (LinkedList<FollowModel>)itemWrapper.getPayload();
                owner.adapter.updateFollows(owner.page, mList);
                owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // isEnabled() decides paging. True moves page, for example, from 2 to 3 for the
                // next load; false keeps page and overrides the footer with STATE_NO_MORE.
                if (itemWrapper.isEnabled())
                    owner.page ++;
                else
                    owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
            } else {
                owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                // A null payload on page 1 gives the adapter an empty list and shows STATE_EMPTY.
                // On a later page the loaded rows stay and the footer is hidden.
                if (owner.page == 1) {
                    owner.adapter.updateFollows(owner.page, new LinkedList<FollowModel>());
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
