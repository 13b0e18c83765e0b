/*
 * Completion hook for the remove success message. It does nothing, because RemoveResponseListener
 * has already updated the member list.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class RemoveSuccessCallback implements ResultCallback {
    final RemoveResponseListener listener;
    RemoveSuccessCallback(RemoveResponseListener listener){
        this.listener = listener;
    }
    @Override
    public void onFinished() {
    }
}
