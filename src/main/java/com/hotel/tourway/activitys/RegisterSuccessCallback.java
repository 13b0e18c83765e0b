/*
 * Runs after the registration success display: opens MainGroup, then asks ActivityStack to finish
 * Login activities so back navigation skips the login flow.
 */
package com.hotel.tourway.activitys;

import com.hotel.tourway.callback.ResultCallback;

class RegisterSuccessCallback implements ResultCallback {

    private final RegisterResponseListener registerResponse;

    RegisterSuccessCallback(RegisterResponseListener registerResponse) {
        this.registerResponse = registerResponse;
    }

    @Override
    public void onFinished() {
        registerResponse.sexPage.openActivity(MainGroup.class);
        ActivityStack.getInstance().finishActivitiesOf(Login.class);
    }
}
