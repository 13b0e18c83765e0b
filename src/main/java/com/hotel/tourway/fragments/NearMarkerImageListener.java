/*
 * Image-loading callback for one nearby-users marker group. Whether the avatar loads or fails, it
 * hands the group and the group's first item to addFriendMarker. On failure it passes a null
 * bitmap, so the marker still appears, just without the avatar.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.hotel.tourway.models.NearModel;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 附近朋友图标图片加载监听器
 */
class NearMarkerImageListener implements ImageLoadingListener {
    final NearMapFragment register;
    final List markers;
    final NearModel model;

    NearMarkerImageListener(NearMapFragment register, List list, NearModel model) {
        this.register = register;
        this.markers = list;
        this.model = model;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load still creates the marker; addFriendMarker skips setImageBitmap when the
        // bitmap is null.
        register.addFriendMarker(markers, model, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        register.addFriendMarker(markers, model, loadedImage);
    }

    /**
     * A cancelled load adds no marker and leaves the group in pendingGroups.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
