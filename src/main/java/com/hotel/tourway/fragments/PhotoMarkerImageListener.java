/*
 * Image-loading callback for one photo-work marker group. Whether the thumbnail loads or fails, it
 * hands the group and the group's first item to addPhotoMarker. On failure it passes a null
 * bitmap, so the marker still appears, just without the thumbnail.
 */
package com.hotel.tourway.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.hotel.tourway.models.PhotoWorksModel;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 图片作品图标图片加载监听器
 */
class PhotoMarkerImageListener implements ImageLoadingListener {
    final NearMapFragment register;
    final List markers;
    final PhotoWorksModel model;

    PhotoMarkerImageListener(NearMapFragment register, List list, PhotoWorksModel model) {
        this.register = register;
        this.markers = list;
        this.model = model;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load still creates the marker; addPhotoMarker skips setImageBitmap when the
        // bitmap is null.
        register.addPhotoMarker(markers, model, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 加载完毕后执行的动作
        register.addPhotoMarker(markers, model, loadedImage);
    }

    /**
     * A cancelled load adds no marker and leaves the group in pendingGroups.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
