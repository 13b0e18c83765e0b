/*
 * Shows a successful profile response and stores its raw text, which MineErrorListener reparses
 * when a later request fails.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.MineParser;
import com.hotel.tourway.utils.AppStorage;

class MineResponseListener implements Response.Listener<String> {

    final Mine fragment;

    MineResponseListener(Mine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);
    }

    public void parseResponse(String response) {
        ItemWrapper mine = MineParser.parseMine(response);
        if (mine.isSelected()) {
            fragment.showMineInfo(mine.getPayload());
            // The unparsed string is saved, so the cache path can run it through MineParser again.
            AppStorage.saveValue("cache_mine_data", response);
        } else {
            fragment.activity.showFragmentResponseError(fragment, mine);
        }
        // Runs on both branches, so the spinner stops whether or not the data was shown.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
