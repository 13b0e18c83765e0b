package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.OtherPhotoWorksParser;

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
                fragment.adapter.setData(fragment.page, data);
                fragment.photoList.getRefreshView().setState(0);
                fragment.photoList.getLoadMoreView().setState(0);
                if (wrapper.isEnabled()) {
                    fragment.page++;
                } else {
                    fragment.photoList.getLoadMoreView().setState(4);
                }
            } else {
                fragment.hideProgress();
                fragment.photoList.getRefreshView().setState(0);
                if (fragment.page == 1) {
                    fragment.photoList.getLoadMoreView().setState(5);
                    fragment.adapter.setData(fragment.page, new LinkedList<PhotoWorksModel>());
                } else {
                    fragment.photoList.getLoadMoreView().setState(4);
                    fragment.photoList.getLoadMoreView().setVisibility(View.GONE);
                }
            }
        } else {
            fragment.photoList.getRefreshView().setState(0);
            fragment.photoList.getLoadMoreView().setState(0);
            fragment.activity.showFragmentResponseError(fragment, wrapper);
        }
    }
}
