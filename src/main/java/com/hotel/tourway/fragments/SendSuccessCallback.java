package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;
import com.hotel.tourway.social.SocialRequests;

class SendSuccessCallback implements ResultCallback {

    final SendSuccessResponseListener fragment;

    SendSuccessCallback(SendSuccessResponseListener positionoff) {
        this.fragment = positionoff;
    }

    /**
     * Runs after the success message. It pops every CameraFragment held by FragmentNavigator and asks
     * SocialRequests to refresh the other fragments.
     */
    @Override
    public void onFinished() {
        fragment.fragment.getFragmentManager().popBackStackImmediate();
        FragmentNavigator.getInstance().popAllOf(CameraFragment.class);
        SocialRequests.refreshFragments();
    }
}
