/*
 * Applies a fans response. FansParser yields an ItemWrapper whose isSelected() picks the list path
 * or the activity's error display. A payload updates the adapter, and isEnabled() decides whether
 * the footer returns to STATE_NORMAL with pageNumber advancing, or shows STATE_NO_MORE.
 */
package com.hotel.tourway.fragments;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.parser.FansParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class MyFansResponseListener implements Response.Listener<String> {

    final MyFansFragment fragment;

    MyFansResponseListener(MyFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        // Runs before parsing, so the progress indicator closes on every branch.
        fragment.hideProgress();
        ItemWrapper fans = FansParser
                .parseFans(response);
        if (fans.isSelected()) {
            if (fans.getPayload() != null) {
                LinkedList<UserModel> users = (LinkedList<UserModel>) fans
                        .getPayload();
                fragment.adapter.updateUsers(fragment.pageNumber, users);
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                Log.e("===========pageNumber success========-------", fragment.pageNumber + "===" + users.size() + "++" + fans.isEnabled());
                // The footer is set back to STATE_NORMAL only in this branch. Example: page 1 with
                // isEnabled() true leaves pageNumber at 2.
                if (fans.isEnabled()) {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                    fragment.pageNumber++;

                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }

            } else {
                fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                // With no payload on page 1, the adapter is handed an empty list and the footer
                // shows STATE_EMPTY. On later pages the adapter is not called and the footer is
                // hidden.
                if (fragment.pageNumber == 1) {
                    fragment.adapter.updateUsers(fragment.pageNumber, new LinkedList<UserModel>());
                fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
                } else {
                    fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                    fragment.recyclerView.getLoadMoreView().setVisibility(View.GONE);
                }
            }

        } else {
            // Both views go back to normal before the activity shows the error, and pageNumber is
            // kept.
            fragment.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            fragment.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            fragment.activity.showFragmentResponseError(fragment, fans);
        }
    }
}
