/*
 * Handles the keyboard's search action in the community search box. It searches only when the
 * action button currently reads the "search" label, which SearchTextWatcher sets whenever the box
 * has text.
 */
package com.hotel.tourway.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final CommunitiesFragment fragment;

	SearchEditorActionListener(CommunitiesFragment target) {
		this.fragment = target;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (!StringUtils.isEmpty(fragment.actionButton.getText().toString()) && fragment.actionButton.getText().toString().equals(fragment.getResources().getString(R.string.search))) {
				fragment.searchCommunities();
			}
		}
		// Returning false leaves the event unconsumed, so the editor's default handling still runs
		// after a search.
		return false;
	}
}
