/*
 * Runs after the delete success message. It closes this screen, has the navigator pop
 * CommunitiesDetailFragment screens, then reloads the user info screen and the community list
 * screen if the navigator still finds them.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class DeleteSuccessCallback2 implements ResultCallback{
    final DeleteResponseListener listener;
    DeleteSuccessCallback2(DeleteResponseListener listener){
        this.listener = listener;
    }
    @Override
    public void onFinished() {
        // The back stack is popped immediately, before the navigator clean-up and the reloads
        // below.
        listener.owner.getFragmentManager().popBackStackImmediate();
        FragmentNavigator.getInstance().popAllOf(CommunitiesDetailFragment.class);
        Mine mine = (Mine) FragmentNavigator.getInstance().findLastOf(
                Mine.class);
        if (mine != null) {
            mine.loadUserInfo();
        }

        CommunitiesFragment myCommunity = (CommunitiesFragment)FragmentNavigator.getInstance().findLastOf(
                CommunitiesFragment.class
        );

        if(myCommunity != null){
            myCommunity.loadCommunities();
        }
    }
}
