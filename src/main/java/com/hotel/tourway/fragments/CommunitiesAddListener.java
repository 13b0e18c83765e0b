/*
 * Handles the server reply to a community-create request, parsed by ResponseParser. When the
 * wrapper reports isSelected(), the fragment's progress turns into a success message and
 * CreateSuccessCallback runs when it finishes. Otherwise progress is hidden, createButton is
 * re-enabled and the activity shows the wrapper's error.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ResponseParser;

class CommunitiesAddListener implements Response.Listener<String> {
	final CommunitiesAddFragment fragment;

	CommunitiesAddListener(CommunitiesAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		final ItemWrapper itemWrapper = ResponseParser.parseResponse(response);
		if (itemWrapper.isSelected()) {
			fragment.updateProgress(R.mipmap.success,
					fragment.getString(R.string.communities_create_success),
					new CreateSuccessCallback(this));
		} else {
			fragment.hideProgress();
			fragment.createButton.setClickable(true);
			fragment.activity.showFragmentResponseError(fragment, itemWrapper);
		}
	}
}
