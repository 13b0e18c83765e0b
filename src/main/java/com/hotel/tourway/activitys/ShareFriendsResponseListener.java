/*
 * Applies the friend-list reply to ShareFragment. The progress is hidden first, and then
 * FriendsParser's ItemWrapper decides the outcome. Success with a payload replaces the fragment's
 * friends and hands them to the adapter, while failure goes to the host activity's
 * showFragmentResponseError. Success without a payload leaves the list unchanged.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.FriendsParser;
import com.hotel.tourway.utils.FriendNameUtils;

import java.util.ArrayList;
import java.util.List;

class ShareFriendsResponseListener implements Response.Listener<String> {
    final ShareFragment fragment;

    ShareFriendsResponseListener(ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleFriendsResult(response);
    }

    public void handleFriendsResult(String response) {
        fragment.hideProgress();
        ItemWrapper wrapper = FriendsParser.parseFriends(response);
        if (wrapper.isSelected()) {
            if (wrapper.getPayload() != null) {
                // A payload that is not an ArrayList throws ClassCastException here.
                List<FriendsModel> wrappedFriends = (ArrayList<FriendsModel>) wrapper.getPayload();
                if (wrappedFriends != null) {
                    // Cleared first so that a repeated response replaces rows instead of
                    // duplicating them.
                    fragment.friends.clear();
                    for (FriendsModel model : wrappedFriends) {
                        // Overwrites the parsed name with FriendNameUtils.getSortLetters of the
                        // phone value.
                        model.setName(FriendNameUtils.getSortLetters(model.getPhone()));
                        fragment.friends.add(model);
                    }
                }
                fragment.adapter.addData(fragment.friends);
            }
        } else {
            fragment.activity.showFragmentResponseError(fragment, wrapper);
        }
    }
}
