/*
 * Applies a master-user response to the fragment. MasterUserParser builds an ItemWrapper, and
 * isSelected() chooses between updating rows and handing the wrapper to the activity's error
 * display. isEnabled() then decides whether pageNumber moves on or the footer shows STATE_NO_MORE.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.parser.MasterUserParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class MasterUserResponseListener implements Response.Listener<String> {

    final MasterUserFragment fragment;

    MasterUserResponseListener(MasterUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        ItemWrapper masters = MasterUserParser.parseMasterUsers(response);

        if (masters.isSelected()) {
            if (masters.getPayload() != null) {
                LinkedList<UserModel> users = (LinkedList<UserModel>) masters
                        .getPayload();
                // Rows are passed with the page they were requested for, before pageNumber is
                // incremented.
                fragment.adapter.updateUsers(fragment.pageNumber, users);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                if (masters.isEnabled()) {
                    fragment.pageNumber++;
                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }
            } else {
                // Unlike the communities and fans listeners, a missing payload here passes an
                // empty list to updateUsers and hides the footer on every page, not only page 1.
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                fragment.adapter.updateUsers(fragment.pageNumber, new LinkedList<UserModel>());
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
                fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }

        } else {
            // Both views are reset before the error is shown, and pageNumber stays, so the next
            // load asks for the same page.
            fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            fragment.activity.showFragmentResponseError(fragment, masters);
        }
    }
}
