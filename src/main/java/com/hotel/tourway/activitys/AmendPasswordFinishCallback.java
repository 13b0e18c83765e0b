/*
 * Closes the password screen when onFinished fires, reaching the activity through the response
 * listener that passed this callback to updateProgressThen.
 */
package com.hotel.tourway.activitys;

import com.hotel.tourway.callback.ResultCallback;

class AmendPasswordFinishCallback implements ResultCallback {
    final AmendPasswordResponseListener listener;

    AmendPasswordFinishCallback(AmendPasswordResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        listener.activity.finish();
    }
}
