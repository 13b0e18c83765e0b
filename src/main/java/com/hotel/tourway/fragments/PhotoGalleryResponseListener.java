package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.PhotoGalleryListParser;

import java.util.List;

class PhotoGalleryResponseListener implements Response.Listener {
    final PhotoGalleryFragment fragment;

    PhotoGalleryResponseListener(PhotoGalleryFragment photoGalleryFragment) {
        this.fragment = photoGalleryFragment;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    public void parseResponse(String jsonResponse) {
        ItemWrapper wrapper = PhotoGalleryListParser.parsePhotoGalleries(jsonResponse);
        if (wrapper.isSelected()) {
            List localList = (List) wrapper.getPayload();
            if (localList != null) {
                this.fragment.adapter.updatePhotos(this.fragment.page, localList);
                this.fragment.recyclerView.getRefreshView().setState(0);
                this.fragment.recyclerView.getLoadMoreView().setState(0);
                if (wrapper.isEnabled()) {
                    this.fragment.page++;
                } else {
                    this.fragment.recyclerView.getLoadMoreView().setState(4);
                }
            } else {
                this.fragment.recyclerView.getRefreshView().setState(0);
                this.fragment.recyclerView.getLoadMoreView().setState(4);
                this.fragment.recyclerView.getLoadMoreView().setVisibility(8);
            }
        } else {
            this.fragment.recyclerView.getRefreshView().setState(0);
            this.fragment.recyclerView.getLoadMoreView().setState(0);
            this.fragment.activity.showFragmentResponseError(this.fragment, wrapper);
        }
    }
}
