/*
 * Handles the reply to a photo-work removal, parsed by ResponseParser. When the wrapper reports
 * isSelected(), progress switches to the delete_success message and DeleteSuccessCallback reloads
 * the list when it finishes. Otherwise progress is hidden and the server's label is toasted, or
 * the generic error when the label is null.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.utils.ToastUtils;

class DeletePhotoWorkListener implements Response.Listener<String> {
	final CommunitiesDetailFragment fragment;

	DeletePhotoWorkListener(CommunitiesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		// handle response
		handleResponse(response);
	}

	public void handleResponse(String response) {
		final ItemWrapper itemWrapper = ResponseParser.parseResponse(response);
		if (itemWrapper.isSelected()) {
			fragment.updateProgress(R.mipmap.success, fragment.getResources()
					.getString(R.string.delete_success), new DeleteSuccessCallback(this));
		} else {
			fragment.hideProgress();
			String message = itemWrapper.getLabel() != null ? itemWrapper
					.getLabel() : fragment.getString(R.string.reponse_error);
			ToastUtils.showToast(fragment.activity, message);
		}
	}
}
