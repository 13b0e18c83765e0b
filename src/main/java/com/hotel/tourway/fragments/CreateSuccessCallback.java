/*
 * Runs after the community-created message finishes. It pops the back stack immediately, then,
 * when FragmentNavigator finds a Mine fragment, reloads its user info.
 */
package com.hotel.tourway.fragments;

import android.support.v4.app.Fragment;

import com.hotel.tourway.callback.ResultCallback;

class CreateSuccessCallback implements ResultCallback {
	final CommunitiesAddListener parent;

	CreateSuccessCallback(CommunitiesAddListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFinished() {
		parent.fragment.getFragmentManager().popBackStackImmediate();
		Fragment fragment = FragmentNavigator.getInstance().findLastOf(
				Mine.class);
		if (fragment != null) {
			((Mine) fragment).loadUserInfo();
		}
	}
}
