/*
 * Runs when the bind-success message finishes. It stores the bound phone in AppStorage under a
 * fixed key, asks the most recent PersonalInfoFragment on the navigator stack to refresh, and pops
 * the bind screen immediately.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;
import com.hotel.tourway.utils.AppStorage;

class BindPhoneSuccessCallback implements ResultCallback {
	final BindPhoneListener listener;

	BindPhoneSuccessCallback(BindPhoneListener l) {
		this.listener = l;
	}

	@Override
	public void onFinished() {
		AppStorage.saveValue("ausPhotoNumber", listener.phone);
		// findLastOf can return null when no PersonalInfoFragment is on the stack, in which case
		// the refresh is skipped.
		PersonalInfoFragment personalInfoFragment = (PersonalInfoFragment) FragmentNavigator.getInstance().findLastOf(PersonalInfoFragment.class);
		if (personalInfoFragment != null) {
			personalInfoFragment.refreshUserInfo();
		}
		listener.fragment.getFragmentManager().popBackStackImmediate();
	}
}
