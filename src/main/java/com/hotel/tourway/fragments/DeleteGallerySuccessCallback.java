package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class DeleteGallerySuccessCallback implements ResultCallback {

final DeleteGalleryResponseListener owner;

DeleteGallerySuccessCallback(DeleteGalleryResponseListener owner) {this.owner = owner;}

@Override
public void onFinished() {

/**刷新我的数据*/
Mine mine = (Mine) FragmentNavigator.getInstance().findLastOf(Mine.class);
// Reloads user info and the gallery list only when those screens are in the navigator. Then calls
// pops the back stack.
if (mine != null)
mine.loadUserInfo();

/**刷新相册*/
PhotoGalleryFragment fragment = (PhotoGalleryFragment) FragmentNavigator.getInstance().findLastOf(PhotoGalleryFragment.class);
if (fragment != null)
fragment.requestGalleries();

owner.owner.getFragmentManager().popBackStackImmediate();
}
}
