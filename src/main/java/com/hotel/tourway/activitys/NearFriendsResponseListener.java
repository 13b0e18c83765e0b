/*
 * Handles the nearby-users reply. It re-enables camera-change handling and parses users with
 * NearbyParser. On success it stores the list and draws user markers, or toasts when the payload
 * is null. Failed replies go to showResponseError.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.NearbyParser;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

class NearFriendsResponseListener implements Response.Listener<String> {

    private final NearMapGoogle nearMap;

    NearFriendsResponseListener(NearMapGoogle nearMap) {
        this.nearMap = nearMap;
    }

    @Override
    public void onResponse(String response) {
        handleNearFriendsResponse(response);
    }

    public void handleNearFriendsResponse(String response) {
        nearMap.cameraChangeEnabled = true;
        ItemWrapper wrapper = NearbyParser.parseNearbyUsers(response);
        if (wrapper.isSelected()) {
            if (null != wrapper.getPayload()) {
                // The raw List cast relies on NearbyParser putting a list of users in the payload;
                // showUserMarkers reads nearUsers afterwards.
                nearMap.nearUsers = (List) wrapper.getPayload();
                nearMap.showUserMarkers();
            } else {
                ToastUtils.showToast(nearMap, nearMap.getString(R.string.no_near_friends));
            }
        } else {
            nearMap.showResponseError(wrapper);
        }
        // The progress dialog is hidden after each branch, including the empty and failed ones.
        nearMap.hideProgressDialog();
    }
}
