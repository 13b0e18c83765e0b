/*
 * Receives the keyword search response, parses it with HomeParser and routes the result to
 * SearchFragment, showing results, the no-result text or the activity's error display.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.HomeModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.HomeParser;

class HomeResponseListener2 implements Response.Listener {

    final SearchFragment fragment;

    HomeResponseListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(Object response) {
        // The fragment sends StringRequests, so the body arrives here as a String.
        handleHomeResponse((String) response);
    }

    public void handleHomeResponse(String response) {
        ItemWrapper wrapper = HomeParser.parseDiscover(response);
        // A selected wrapper carries a usable result. A selected wrapper with a null payload still
        // shows the no-result text, and an unselected one shows both the error and that text.
        if (wrapper.isSelected()) {
            if (wrapper.getPayload() != null) {
                this.fragment.showHomeData((HomeModel) wrapper.getPayload());
            } else {
                this.fragment.noResultText.setVisibility(View.VISIBLE);
            }
        } else {
            this.fragment.activity.showFragmentResponseError(this.fragment, wrapper);
            this.fragment.noResultText.setVisibility(View.VISIBLE);
        }
        // Runs on every branch, closing the progress indicator that submitSearch showed.
        this.fragment.hideProgress();
    }

}
