package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.PhotoWorksParser;

import java.util.LinkedList;

class MyLikeListListener implements Response.Listener {
    final MyLikePhotoWorksFragment fragment;

    MyLikeListListener(MyLikePhotoWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onListLoaded((String) response);
    }

    public void onListLoaded(String response) {
        fragment.hideProgress();
        final ItemWrapper itemWrapper = PhotoWorksParser.parsePhotoWorksList(response);
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                LinkedList<PhotoWorksModel> list =
                        (LinkedList<PhotoWorksModel>) itemWrapper.getPayload();
                fragment.adapter.updateWorks(fragment.page, list);
                fragment.recyclerView.getRefreshView().setState(0);
                fragment.recyclerView.getLoadMoreView().setState(0);
                if (itemWrapper.isEnabled()) {
                    fragment.page++;
                } else {
                    // no further pages
                    fragment.recyclerView.getLoadMoreView().setState(4);
                }
            } else {
                fragment.recyclerView.getRefreshView().setState(0);
                if (fragment.page == 1) {
                    fragment.adapter.updateWorks(fragment.page, new LinkedList<PhotoWorksModel>());
                    fragment.recyclerView.getLoadMoreView().setState(5);
                } else {
                    fragment.recyclerView.getLoadMoreView().setState(4);
                    fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }
            }

        } else {
            fragment.recyclerView.getRefreshView().setState(0);
            fragment.recyclerView.getLoadMoreView().setState(0);
            fragment.activity.showFragmentResponseError(fragment, itemWrapper);
        }
    }
}
