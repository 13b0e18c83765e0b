/*
 * Acts on splash messages on the given looper. Messages 0, 3 and 4 all start the background
 * animation. Message 2 opens main when the stored accessToken is not empty per
 * StringUtils.isEmpty, and login otherwise. Other codes are ignored. Message 2 comes from the
 * error paths, 3 from a displayed image and 4 from the fallback image.
 */
package com.hotel.tourway.activitys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

class SplashHandler extends Handler {
    final Splash splash;

    SplashHandler(Splash splash, Looper looper) {
        super(looper);
        this.splash = splash;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                splash.startBackgroundAnimation();
                break;
            case 2:
                if (!StringUtils.isEmpty(AppStorage.getValue("accessToken", ""))) {
                    splash.goToMain();
                } else {
                    splash.goToLogin();
                }
                break;
            case 3:
                splash.startBackgroundAnimation();
                break;
            case 4:
                splash.startBackgroundAnimation();
                break;
            default:
                break;
        }
    }
}
