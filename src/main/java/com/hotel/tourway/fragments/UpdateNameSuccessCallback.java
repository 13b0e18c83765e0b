package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;
import com.hotel.tourway.social.SocialRequests;

/**
 * Runs after the success notice. It refreshes the community list and detail screens only if the
 * navigator holds them, then home and mine, then pops the back stack.
 */
class UpdateNameSuccessCallback implements ResultCallback{
final UpdateNameResponseListener owner;
UpdateNameSuccessCallback(UpdateNameResponseListener owner){this.owner = owner;}
@Override
public void onFinished() {
CommunitiesFragment2 fragment = (CommunitiesFragment2)FragmentNavigator.getInstance().findLastOf(CommunitiesFragment2.class);
if(fragment!=null) {

fragment.loadMembers();
}
CommunitiesDetailFragment detailFragment = (CommunitiesDetailFragment)FragmentNavigator.getInstance().findLastOf(CommunitiesDetailFragment.class);
if(detailFragment!=null) {

detailFragment.loadPhotoWorks();
}
SocialRequests.refreshHome();
SocialRequests.refreshMine();
owner.owner.getFragmentManager().popBackStackImmediate();
}
}
