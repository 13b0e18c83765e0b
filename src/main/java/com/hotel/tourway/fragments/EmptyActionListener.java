/*
 * ResultCallback whose onFinished does nothing, so a caller given this listener runs no follow-up
 * action.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class EmptyActionListener
implements ResultCallback {
    EmptyActionListener(UpdateResultListener parent) {
        super();
        this.owner = parent;
    }

    final UpdateResultListener owner;

    @Override
    public void onFinished() {
    }
}
