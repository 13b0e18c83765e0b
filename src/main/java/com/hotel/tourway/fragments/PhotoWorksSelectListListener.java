/*
 * Applies one page of the user's own photo works to PhotoWorksSelectFragment. MyPhotoWorksParser
 * turns the response into an ItemWrapper. When isSelected() is true and a payload exists, the page
 * is stored in the fragment and passed to the adapter with the current page number, and page
 * advances when isEnabled() is true. A null payload ends paging, and isSelected() false only shows
 * a toast.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.MyPhotoWorksParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

import java.util.LinkedList;

class PhotoWorksSelectListListener implements Response.Listener {
    final PhotoWorksSelectFragment fragment;

    PhotoWorksSelectListListener(PhotoWorksSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onListLoaded((String) response);
    }

    public void onListLoaded(String response) {
        final ItemWrapper itemWrapper = MyPhotoWorksParser.parseMyPhotoWorks(response);
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                fragment.hideProgress();
                // The field is overwritten, so afterwards it holds just the most recent page's
                // list, not all pages loaded so far.
                fragment.photoWorksList = (LinkedList<PhotoWorksModel>) itemWrapper.getPayload();
                // loadPhotos gets the page number before it is raised. For example, the page 1
                // reply is applied as page 1, and page then becomes 2.
                fragment.adapter.loadPhotos(fragment.page, fragment.photoWorksList);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                if (itemWrapper.isEnabled()) {
                    fragment.page++;
                } else {
                    // no further pages
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }
            } else {
                // With a null payload the adapter keeps its rows. The footer is marked as having
                // no more items and is hidden.
                fragment.hideProgress();
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }

        } else {
            // The server's label is shown when present; otherwise a generic error string is shown.
            // This branch leaves the header and footer states unchanged.
            ToastUtils.showToast(fragment.activity, itemWrapper.getLabel() != null ? itemWrapper.getLabel() : fragment.getString(R.string.reponse_error));
        }
    }
}
