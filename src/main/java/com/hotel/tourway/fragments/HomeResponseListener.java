package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.HomeModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.HomeParser;
import com.hotel.tourway.utils.AppStorage;

class HomeResponseListener
implements Response.Listener<String> {
    HomeResponseListener(Home fragment) {
        super();
        this.owner = fragment;
    }

    final Home owner;

    @Override
    public void onResponse(String response) {
        this.handleHomeResponse(response);
    }

    /**
     * The raw body is cached only on success, so a failure body never replaces the copy that
     * HomeErrorListener falls back to. showPointPageOnce and stopping the refresh spinner run on
     * both branches.
     */
    public void handleHomeResponse(String response) {
        Home fragment = this.owner;
        ItemWrapper wrapper = HomeParser.parseHome(response);
        if (wrapper.isSelected()) {
            fragment.showHomeData((HomeModel) wrapper.getPayload());
            fragment.hideProgress();
            AppStorage.saveValue("cache_home_data", response);
        } else {
            fragment.activity.showFragmentResponseError(fragment, wrapper);
            fragment.hideProgress();
        }
        fragment.activity.showPointPageOnce("HomePointPage", 0, 1);
        fragment.refreshLayout.setRefreshing(false);
    }
}
