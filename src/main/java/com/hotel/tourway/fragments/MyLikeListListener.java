/*
 * Applies one page of the liked photo-works list to MyLikePhotoWorksFragment. PhotoWorksParser
 * turns the response into an ItemWrapper. When isSelected() is true and a payload exists, the list
 * goes to the adapter for the current page, and page advances only if isEnabled() is true. A null
 * payload clears the grid on page 1, or ends paging on later pages. When isSelected() is false,
 * the header and footer are reset and the activity shows the response error.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.PhotoWorksParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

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
        // This listener hides progress without first checking that the fragment is still attached.
        fragment.hideProgress();
        final ItemWrapper itemWrapper = PhotoWorksParser.parsePhotoWorksList(response);
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                LinkedList<PhotoWorksModel> list =
                        (LinkedList<PhotoWorksModel>) itemWrapper.getPayload();
                // updateWorks gets the page number before it is raised, which is the page that
                // MyLikeRequest sent. For example, a reply for page 2 is applied as page 2, and
                // page then becomes 3 for the next load-more.
                fragment.adapter.updateWorks(fragment.page, list);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                if (itemWrapper.isEnabled()) {
                    fragment.page++;
                } else {
                    // no further pages
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }
            } else {
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                // On page 1 an empty list is passed, so old rows are cleared and the footer shows
                // empty. On later pages the rows already loaded stay, and the footer is marked as
                // having no more items and is hidden.
                if (fragment.page == 1) {
                    fragment.adapter.updateWorks(fragment.page, new LinkedList<PhotoWorksModel>());
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                    fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }
            }

        } else {
            fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            fragment.activity.showFragmentResponseError(fragment, itemWrapper);
        }
    }
}
