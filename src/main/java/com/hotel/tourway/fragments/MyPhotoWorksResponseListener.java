/*
 * Applies a parsed own-works response to MyPhotoWorksFragment. It loads the page into
 * PhotoWorksAdapter7, marks the grid empty or exhausted, or passes the error wrapper to the
 * activity.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.MyPhotoWorksParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class MyPhotoWorksResponseListener implements Response.Listener<String> {

    final MyPhotoWorksFragment owner;

    MyPhotoWorksResponseListener(MyPhotoWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        ItemWrapper itemWrapper = MyPhotoWorksParser.parseMyPhotoWorks(response);
        // hideProgress is called in both isSelected() branches. The else branch only resets the
        // views and shows the error.
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                owner.hideProgress();
                // The cast is unchecked; MyPhotoWorksParser must store a LinkedList of
                // PhotoWorksModel as the payload.
                LinkedList<PhotoWorksModel> mList = (LinkedList<PhotoWorksModel>)itemWrapper.getPayload();
                // loadPhotos receives the page number along with the items, so the page must still
                // match the one that was requested.
                owner.adapter.loadPhotos(owner.page, mList);
                owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // When isEnabled() is true, page is advanced, for example from 1 to 2. When it is
                // false, page stays and the footer ends in STATE_NO_MORE.
                if (itemWrapper.isEnabled())
                    owner.page ++;
                else
                    owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
            } else {
                owner.hideProgress();
                owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                // A null payload on page 1 shows STATE_EMPTY and gives the adapter an empty list.
                // On a later page the loaded items stay and the footer is hidden.
                if (owner.page == 1) {
                    owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
                    owner.adapter.loadPhotos(owner.page, new LinkedList<PhotoWorksModel>());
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
