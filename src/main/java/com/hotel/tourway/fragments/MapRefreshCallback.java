/*
 * Handler callback that re-runs the nearby search for the active tab when a message with what ==
 * 200 arrives; CameraIdleTimer sends that message.
 */
package com.hotel.tourway.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 地图刷新回调
 */
 class MapRefreshCallback implements Handler.Callback {
    final NearMapFragment fragment;

     MapRefreshCallback(NearMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 200) {
            // A hidden friendLine means the photo tab is selected.
            if (fragment.friendLine.getVisibility() == View.GONE) {
                fragment.requestNearPhotos();
            } else {
                fragment.requestNearFriends();
            }
        }
        return false;
    }
}
