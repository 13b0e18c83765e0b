/*
 * Handles the friends response for Talk. It hides the progress indicator and parses the body with
 * FriendsParser. On success with a payload, it passes the list to Talk and saves the raw body
 * under cache_talk_data for TalkErrorListener to reuse. A failed parse goes to the host activity's
 * error display.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.FriendsParser;
import com.hotel.tourway.utils.AppStorage;

import java.util.ArrayList;

class TalkResponseListener implements Response.Listener {
    final Talk talk;

    TalkResponseListener(Talk talk) {
        this.talk = talk;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        talk.hideProgress();

        ItemWrapper iw = FriendsParser.parseFriends(response);

        if (iw.isSelected()) {
            if (iw.getPayload() != null) {

                ArrayList friendsModels = (ArrayList) iw.getPayload();

                talk.setFriends(friendsModels);
                AppStorage.saveValue("cache_talk_data", response);
            }

        } else {

            talk.activity.showFragmentResponseError(talk, iw);
        }
    }
}
