/*
 * Fallback for a failed friends request of Talk. It reads the last good response saved under
 * cache_talk_data, parses it with FriendsParser and, when parsing succeeds with a payload, hands
 * that list to Talk. With no cache, or one that fails to parse, the list is left as it was; the
 * progress indicator is hidden either way.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.FriendsParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

import java.util.ArrayList;

class TalkErrorListener implements Response.ErrorListener {
    final Talk talk;

    TalkErrorListener(Talk talk) {
        this.talk = talk;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String data = AppStorage.getValue("cache_talk_data", "");

        if (!StringUtils.isEmpty(data)) {

            ItemWrapper iw = FriendsParser.parseFriends(data);

            if (iw.isSelected()) {
                if (iw.getPayload() != null) {
                    ArrayList friendsModels = (ArrayList) iw.getPayload();
                    talk.setFriends(friendsModels);
                }
            }
        }

        talk.hideProgress();
        error.printStackTrace();
    }
}
