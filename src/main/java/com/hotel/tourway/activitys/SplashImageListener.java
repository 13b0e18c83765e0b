/*
 * Fresco listener for the splash background. A final image sends message 3 to start the animation.
 * When image info and a loading model both exist, it also saves that model's URL as loadingBg for
 * the next fallback. A failure sends message 2, and intermediate images are ignored.
 */
package com.hotel.tourway.activitys;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hotel.tourway.utils.AppStorage;

class SplashImageListener extends BaseControllerListener {
    final Splash splash;

    SplashImageListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The untyped imageInfo is cast to ImageInfo, and a null value passes through as null.
        handleFinalImage(id, (ImageInfo) imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        handleIntermediateImage(id, (ImageInfo) imageInfo);
    }

    public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
        splash.handler.sendEmptyMessage(3);
        if (imageInfo != null && splash.loadingImage != null) {
            AppStorage.saveValue("loadingBg", splash.loadingImage.getUrl());
        }
    }

    public void handleIntermediateImage(String id, ImageInfo imageInfo) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        splash.handler.sendEmptyMessage(2);
    }
}
