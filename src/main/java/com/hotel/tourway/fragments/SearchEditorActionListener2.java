package com.hotel.tourway.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.StringUtils;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

    final SearchFragment fragment;

    SearchEditorActionListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // It submits only while the button shows the search label, and returns false so the
        // action is not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isEmpty(this.fragment.actionButton.getText().toString()) && this.fragment.actionButton.getText().toString().equals(this.fragment.getResources().getString(R.string.search))) {
            this.fragment.submitSearch();
        }
        return false;
    }
}
