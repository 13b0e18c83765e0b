/*
 * Handles the token reply from requestRongToken. When the parse succeeds with a payload, the token
 * is stored in AppStorage under rongIMToken and then used to connect the chat client.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.RongyunTokenParser;
import com.hotel.tourway.utils.AppStorage;

final class RongTokenListener implements Response.Listener {
    final MainGroup mainGroup;

    RongTokenListener(MainGroup mainGroup) {
        this.mainGroup = mainGroup;
    }

    @Override
    public void onResponse(Object response) {
        handleTokenResponse((String) response);
    }

    public void handleTokenResponse(String response) {
        ItemWrapper wrapper = RongyunTokenParser.parse(response);
        // A missing payload is treated like a failure, so nothing is stored or connected.
        if (wrapper.isSelected() && wrapper.getPayload() != null) {
            AppStorage.saveValue("rongIMToken", wrapper.getPayload().toString());
            SocialRequests.connectRongIM(mainGroup, wrapper.getPayload().toString());
        }
    }
}
