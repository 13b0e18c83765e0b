/*
 * Parses the friend list response for SelectFriendFragment and gives the adapter only the friends
 * who are not already among the fragment's selected users, using removeSelectedFriends.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.FriendsParser;

import java.util.ArrayList;

class FriendsListListener implements Response.Listener {
    final SelectFriendFragment f;

    FriendsListListener(SelectFriendFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleFriendsResponse((String)response);
    }

    public void handleFriendsResponse(String resp){
        f.hideProgress();
        ItemWrapper w = FriendsParser.parseFriends(resp);
        // A failed parse goes to the activity's fragment error display; a success with no payload
        // leaves the adapter unchanged.
        if(w.isSelected()){
            if(w.getPayload() != null) {
                ArrayList<FriendsModel> friends = (ArrayList<FriendsModel>) w.getPayload();
                f.adapter.setFriends(f.removeSelectedFriends(friends));
            }
        }else{
            f.activity.showFragmentResponseError(f, w);
        }

    }
    
}
