/*
 * Pops the back stack through CommunityOwnerFragment's fragment manager once the transfer success
 * message has finished.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class TransferSuccessCallback implements ResultCallback {
    final TransferResponseListener l;

    TransferSuccessCallback(TransferResponseListener listener) {
        l = listener;
    }

    @Override
    public void onFinished() {
        l.f.getFragmentManager().popBackStackImmediate();
    }

}
