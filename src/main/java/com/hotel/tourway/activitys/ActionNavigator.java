/*
 * Callback that, once a result finishes, opens the login screen through the activity held by the
 * given forget-password listener.
 */
package com.hotel.tourway.activitys;

import com.hotel.tourway.callback.ResultCallback;

class ActionNavigator implements ResultCallback {

    private final ForgetPasswordResponseListener navigator;

    ActionNavigator(ForgetPasswordResponseListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onFinished() {
        navigator.activity.openActivity(Login.class);
    }
}
