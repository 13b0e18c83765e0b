/*
 * Applies a response for another user's photo works to LikedPhotoWorksFragment2.
 * OtherPhotoWorksParser turns the body into an ItemWrapper, and isSelected decides between
 * updating the grid and handing the wrapper to the activity's error display. A payload goes to the
 * adapter for the current page; isEnabled then advances page, and otherwise the footer shows no
 * more. With no payload, page 1 gets an empty state and an empty list, and any later page marks
 * the end and hides the footer.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.OtherPhotoWorksParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class OtherPhotoWorksListener implements Response.Listener<String>{

    final LikedPhotoWorksFragment2 fragment;
    OtherPhotoWorksListener(LikedPhotoWorksFragment2 fragment){
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response){
        final ItemWrapper wrapper = OtherPhotoWorksParser.parseOtherPhotoWorks(response);
        if (wrapper.isSelected()) {
            if (wrapper.getPayload() != null) {
                fragment.hideProgress();
                LinkedList<PhotoWorksModel> data = (LinkedList) wrapper.getPayload();
                // The adapter is given the page number before it is incremented, so a second-page
                // response arrives with page 2 and leaves page at 3 when isEnabled is true.
                fragment.adapter.setData(fragment.page, data);
                fragment.photoList.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.photoList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                if (wrapper.isEnabled()) {
                    fragment.page++;
                } else {
                    fragment.photoList.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }
            } else {
                fragment.hideProgress();
                fragment.photoList.getRefreshView().setState(RefreshView.STATE_NORMAL);
                if (fragment.page == 1) {
                    fragment.photoList.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
                    fragment.adapter.setData(fragment.page, new LinkedList<PhotoWorksModel>());
                } else {
                    fragment.photoList.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                    fragment.photoList.getLoadMoreView().setVisibility(View.GONE);
                }
            }
        } else {
            fragment.photoList.getRefreshView().setState(RefreshView.STATE_NORMAL);
            fragment.photoList.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            fragment.activity.showFragmentResponseError(fragment, wrapper);
        }
    }
}
