/*
 * When the splash animation ends, opens the main screen if the stored accessToken is not empty per
 * StringUtils.isEmpty, and the login screen otherwise. Start and repeat events do nothing, and
 * SplashHandler's message 2 makes the same choice.
 */
package com.hotel.tourway.activitys;

import android.view.animation.Animation;

import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

class SplashAnimationListener implements Animation.AnimationListener {
    final Splash splash;

    SplashAnimationListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!StringUtils.isEmpty(AppStorage.getValue("accessToken", ""))) {
            splash.goToMain();
        } else {
            splash.goToLogin();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
