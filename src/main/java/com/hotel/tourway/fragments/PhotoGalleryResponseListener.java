/*
 * Applies a gallery-list response to PhotoGalleryFragment. A parse that yields a list hands that
 * batch to the adapter with the current page, then either advances page or, when the wrapper is
 * not enabled, shows no-more. A success with no list hides the footer. A server-reported failure
 * resets the indicators and asks the host activity to show the error.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.PhotoGalleryListParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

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
            List galleries = (List) wrapper.getPayload();
            if (galleries != null) {
                this.fragment.adapter.updatePhotos(this.fragment.page, galleries);
                this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // Example: page 1 with isEnabled true leaves page at 2, so the next request
                // fetches the second batch. The increment comes after updatePhotos so the adapter
                // sees the page this batch belongs to.
                if (wrapper.isEnabled()) {
                    this.fragment.page++;
                } else {
                    this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }
            } else {
                this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                this.fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }
        } else {
            this.fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            this.fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            this.fragment.activity.showFragmentResponseError(this.fragment, wrapper);
        }
    }
}
