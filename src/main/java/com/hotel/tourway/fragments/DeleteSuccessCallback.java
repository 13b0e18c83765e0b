/*
 * Once the delete success message finishes, reloads the detail fragment's photo works to refresh
 * the list after a removal.
 */
package com.hotel.tourway.fragments;

import com.hotel.tourway.callback.ResultCallback;

class DeleteSuccessCallback implements ResultCallback {
	final DeletePhotoWorkListener parent;

	DeleteSuccessCallback(DeletePhotoWorkListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFinished() {
		// reload data
		parent.fragment.loadPhotoWorks();
	}
}
