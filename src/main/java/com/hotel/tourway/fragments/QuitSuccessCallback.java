/*
 * Runs after the quit success message. It reloads the user info and the community detail's photo
 * works when the navigator finds those screens, then leaves this screen.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class QuitSuccessCallback implements ResultCallback{
    final QuitResponseListener listener;
    QuitSuccessCallback(QuitResponseListener listener){
        this.listener = listener;
    }

    @Override
    public void onFinished() {
        Mine mine = (Mine) FragmentNavigator.getInstance().findLastOf(
                Mine.class);
        if (mine != null) {
            mine.loadUserInfo();
        }
        CommunitiesDetailFragment detailFragment = (CommunitiesDetailFragment)FragmentNavigator.getInstance().findLastOf(
                CommunitiesDetailFragment.class
        );

        if(detailFragment != null){
            detailFragment.loadPhotoWorks();
        }
        // The pop comes last, after the other screens have been asked to reload.
        listener.owner.getFragmentManager().popBackStackImmediate();
    }
}
