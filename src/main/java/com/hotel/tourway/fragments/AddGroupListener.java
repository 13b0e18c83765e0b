/*
 * Handles a successful group-add reply by parsing the body into an ItemWrapper. When its selected
 * flag is set, the fragment starts building the group avatar; otherwise the fragment shows the
 * server's error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

class AddGroupListener implements Response.Listener<String> {

    final GroupJoinFragment owner;

    AddGroupListener(GroupJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        ItemWrapper item = ResponseParser.parseResponse(response);
        if (item.isSelected()) {
            owner.loadAvatar();
        } else {
            owner.activity.showFragmentResponseError(owner, item);
        }
    }

}
