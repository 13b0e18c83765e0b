/*
 * Handles the reply for photo works around a position. It re-enables camera-change handling and
 * parses with NearbyParser.parseAroundPhotos. On success it stores the list in photoWorks and
 * draws photo markers, or toasts when the payload is null. Failed replies go to showResponseError.
 */
package com.hotel.tourway.activitys;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.NearbyParser;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

class NearUsersResponseListener implements Response.Listener<String> {

    private final NearMapGoogle nearMap;

    NearUsersResponseListener(NearMapGoogle nearMap) {
        this.nearMap = nearMap;
    }

    @Override
    public void onResponse(String response) {
        handleNearUsersResponse(response);
    }

    public void handleNearUsersResponse(String response) {
        nearMap.cameraChangeEnabled = true;
        ItemWrapper wrapper = NearbyParser.parseAroundPhotos(response);
        if (wrapper.isSelected()) {
            if (null != wrapper.getPayload()) {
                // showPhotoMarkers reads photoWorks, so the list must be assigned before it is
                // called.
                nearMap.photoWorks = (List) wrapper.getPayload();
                nearMap.showPhotoMarkers();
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
