package com.hotel.tourway.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.hotel.tourway.R;

/**
 * Keeps SearchFragment's action label in step with the input: the search string while text
 * exists and the cancel string when the input is empty.
 */
class SearchTextWatcher2 implements TextWatcher {

	final SearchFragment fragment;

	SearchTextWatcher2(SearchFragment target) {
		this.fragment = target;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			fragment.actionButton.setText(fragment.getString(R.string.search));
		} else {
			fragment.actionButton.setText(fragment.getString(R.string.cancel));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
