/*
 * When the result callback finishes, pops the back stack synchronously through the fragment held
 * by the wrapped ParticipateSuccessListener, so the current screen closes at once.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class BackClickListener2
implements ResultCallback {
    final ParticipateSuccessListener fragment;

    BackClickListener2(ParticipateSuccessListener participateSuccessListener) {
        this.fragment = participateSuccessListener;
    }

    @Override
    public void onFinished() {
        this.fragment.fragment.getFragmentManager().popBackStackImmediate();
    }
}
