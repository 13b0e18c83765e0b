/*
 * Handler callback that, on message code 200, reloads map content: photo works while the friend
 * line view is gone, nearby users otherwise.
 */
package com.hotel.tourway.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NearMapHandlerCallback implements Handler.Callback {

    private final NearMapGoogle nearMap;

    NearMapHandlerCallback(NearMapGoogle nearMap) {
        this.nearMap = nearMap;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (200 == msg.what) {
            if (nearMap.friendLineView.getVisibility() == View.GONE) {
                nearMap.loadPhotoWorks();
            } else {
                nearMap.loadNearUsers();
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
