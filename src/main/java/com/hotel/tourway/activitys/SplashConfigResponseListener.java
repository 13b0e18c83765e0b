/*
 * Turns the loading-image reply into the next splash step. A successful parse with a payload
 * stores the LoadingImageModel on Splash, sets the zoom animation's length and loads a background
 * through Fresco with imageListener attached, which later sends message 3 or 2. Every other
 * outcome, including any exception in this method, sends message 2 so that SplashHandler goes
 * straight to main or login.
 */
package com.hotel.tourway.activitys;

import android.net.Uri;

import com.android.volley.Response;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.LoadingImageModel;
import com.hotel.tourway.parser.LoadingImageParser;
import com.hotel.tourway.utils.AppStorage;

class SplashConfigResponseListener implements Response.Listener<String> {
    final Splash splash;

    SplashConfigResponseListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onResponse(String response) {
        handleConfigResult(response);
    }

    public void handleConfigResult(String response) {
        try {
            ItemWrapper wrapper = LoadingImageParser.parseLoadingImage(response);
            if (wrapper.isSelected()) {
                if (wrapper.getPayload() != null) {
                    splash.loadingImage = (LoadingImageModel) wrapper.getPayload();
                    // getProgress is used as a duration in milliseconds, so 3000 gives a 3 s zoom.
                    splash.zoomAnimation.setDuration(splash.loadingImage.getProgress());
                    // When loaded, shows the remote URL and reuses progress as splashDuration.
                    // Otherwise it shows the loadingBg URL that SplashImageListener saved earlier
                    // and sends message 4 to start the animation right away.
                    if (splash.loadingImage.isLoaded()) {
                        splash.splashDuration = splash.loadingImage.getProgress();
                        splash.controller = Fresco.newDraweeControllerBuilder()
                                .setControllerListener(splash.imageListener)
                                .setUri(Uri.parse(splash.loadingImage.getUrl()))
                                .build();
                        splash.backgroundView.setController(splash.controller);
                    } else {
                        splash.controller = Fresco.newDraweeControllerBuilder()
                                .setControllerListener(splash.imageListener)
                                .setUri(Uri.parse(AppStorage.getValue("loadingBg", "")))
                                .build();
                        splash.backgroundView.setController(splash.controller);
                        splash.handler.sendEmptyMessage(4);
                    }
                } else {
                    splash.handler.sendEmptyMessage(2);
                }
            } else {
                splash.handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            splash.handler.sendEmptyMessage(2);
        }
    }
}
