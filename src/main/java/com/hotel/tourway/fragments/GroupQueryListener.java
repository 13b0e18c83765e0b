/*
 * Handles the password lookup reply. On success it stores the group and its friends list in the
 * fragment, refreshes the member grid and sizes the avatar array; otherwise it shows the server's
 * error.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.hotel.tourway.models.GroupUserModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.GroupUsersParser;

class GroupQueryListener implements Response.Listener<String> {
    final GroupJoinFragment owner;

    GroupQueryListener(GroupJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        owner.hideProgress();
        ItemWrapper wrapper = GroupUsersParser.parseGroupUsers(response);
        if (wrapper.isSelected()) {
            // A success without a payload leaves the fragment's state unchanged.
            if (wrapper.getPayload() != null) {
                owner.group = (GroupUserModel) wrapper.getPayload();
                owner.members = owner.group.getFriends();
                owner.memberAdapter.updateData(owner.members);
                if (owner.members != null && owner.members.size() > 0) {
                    // One slot for the current user plus one per member, capped at 9; for example,
                    // 4 members give 5 slots and 10 members give 9.
                    int total = owner.members.size() + 1;
                    if (total > 9) {
                        owner.avatars = new Bitmap[9];
                    } else {
                        owner.avatars = new Bitmap[owner.members.size() + 1];
                    }
                }
            }
        } else {
            owner.activity.showFragmentResponseError(owner, wrapper);
        }
    }
}
