/*
 * Runnable that ends a loading step: it hides the fragment's progress indicator first, then tells
 * the given non-null callback that the work finished.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class CompleteRunnable implements Runnable {
    final BaseFragment fragment;
    final ResultCallback callback;

    CompleteRunnable(BaseFragment fragment, ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        fragment.hideProgress();
        callback.onFinished();
    }

}
