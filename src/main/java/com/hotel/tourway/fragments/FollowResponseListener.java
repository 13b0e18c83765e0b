package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.FollowModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.FollowersParser;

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
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                LinkedList<FollowModel> mList = (LinkedList<FollowModel>)itemWrapper.getPayload();
                owner.adapter.updateFollows(owner.page, mList);
                owner.recyclerView.getRefreshView().setState(0);
                owner.recyclerView.getLoadMoreView().setState(0);
                if (itemWrapper.isEnabled())
                    owner.page ++;
                else
                    owner.recyclerView.getLoadMoreView().setState(4);
            } else {
                owner.recyclerView.getRefreshView().setState(0);
                if (owner.page == 1) {
                    owner.adapter.updateFollows(owner.page, new LinkedList<FollowModel>());
                    owner.recyclerView.getLoadMoreView().setState(5);

                } else {
                    owner.recyclerView.getLoadMoreView().setState(4);
                    owner.recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }
            }
        } else {
            owner.recyclerView.getRefreshView().setState(0);
            owner.recyclerView.getLoadMoreView().setState(0);
            owner.activity.showFragmentResponseError(owner, itemWrapper);
        }
    }
}
