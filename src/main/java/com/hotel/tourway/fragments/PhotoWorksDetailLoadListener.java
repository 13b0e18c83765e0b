/*
 * Applies one page of the detail response to PhotoWorksDetailFragment. PhotoWorksDetailParser
 * returns an ItemWrapper whose payload holds the work, its activities and a page of comments. Page
 * 1 also replaces the fragment's photoWorks and activities and fills the share, comment and praise
 * counters. Every page's comments go to the adapter with the current page number. After that, page
 * advances when isEnabled() is true; otherwise the footer shows no more items. On failure the
 * header and footer are reset and the activity shows the error.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.CommentModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksDetailModel;
import com.hotel.tourway.parser.PhotoWorksDetailParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class PhotoWorksDetailLoadListener implements Response.Listener {
    final PhotoWorksDetailFragment fragment;

    PhotoWorksDetailLoadListener(PhotoWorksDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        onDetailLoaded((String) response);
    }

    public void onDetailLoaded(String response) {
        // Progress is hidden before the attachment check, so the indicator goes away even for a
        // detached fragment.
        fragment.hideProgress();

        // A detached fragment returns early, before its views and activity are touched.
        if (fragment.getActivity() == null
                || !fragment.isAdded()) {
            return;
        }

        final ItemWrapper itemWrapper = PhotoWorksDetailParser.parse(response);
        if (itemWrapper.isSelected()) {
            if (itemWrapper.getPayload() != null) {
                final PhotoWorksDetailModel payload = (PhotoWorksDetailModel) itemWrapper.getPayload();
                // Only the first page refreshes the work and its activities. For example, a
                // load-more for page 2 only adds comments and keeps the counters from page 1.
                if (fragment.page == 1) {
                    fragment.photoWorks = payload.getPhotoWorks();
                    // The counters are written only when the payload includes a work. Otherwise
                    // they keep their previous text.
                    if (fragment.photoWorks != null) {
                        fragment.shareCountView.setText(fragment.photoWorks.getShareCount() + "");
                        // The comment counter is filled from getViewCount(). CommentSubmitListener
                        // later adds 1 to this text after each successful comment.
                        fragment.commentCountView.setText(fragment.photoWorks.getViewCount() + "");
                        fragment.praiseCountView.setText(fragment.photoWorks.getLikeCount() + "");
                    }
                    fragment.activities = payload.getActivities();
                }
                LinkedList<CommentModel> commentList = payload.getComments();
                // refreshData gets the page number before it is raised, so the adapter sees the
                // page that was requested.
                fragment.adapter.refreshData(fragment.page, commentList,
                        fragment.photoWorks, fragment.activities);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                // For example, page 1 with isEnabled() true leaves page at 2, and the next load
                // fetches page 2.
                if (itemWrapper.isEnabled()) {
                    fragment.page+=1;
                } else {
                    // no further pages
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }
            } else {
                // With a null payload the adapter is not touched, so comments already shown stay.
                // The footer is marked as having no more items and is hidden.
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }

        } else {
            fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            fragment.activity.showFragmentResponseError(fragment, itemWrapper);
        }
    }
}
