/*
 * Runs after the invite success message: reloads the most recent GroupSettingFragment if the
 * navigator has one, then pops the back stack through SelectFriendFragment's fragment manager.
 */
package com.hotel.tourway.fragments;

import android.support.v4.app.Fragment;

import com.hotel.tourway.callback.ResultCallback;

class InviteSuccessCallback implements ResultCallback {
    final InviteResponseListener l;

    InviteSuccessCallback(InviteResponseListener listener) {
        l = listener;
    }

    @Override
    public void onFinished() {
        Fragment last = FragmentNavigator.getInstance().findLastOf(GroupSettingFragment.class);
        if(last != null){
            ((GroupSettingFragment)last).loadGroupInfo();
        }
        l.f.getFragmentManager().popBackStackImmediate();
    }

}
