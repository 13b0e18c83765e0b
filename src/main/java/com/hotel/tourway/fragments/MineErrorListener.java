/*
 * Handles a failed profile request by reparsing the raw response that MineResponseListener saved
 * under "cache_mine_data" and showing it, then stopping the swipe-refresh spinner.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.MineParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

class MineErrorListener implements Response.ErrorListener {

    final Mine fragment;

    MineErrorListener(Mine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // fall back to the last cached response
        String mine = AppStorage.getValue("cache_mine_data", "");
        // Nothing is shown when no response has been cached yet, or when the cached text parses
        // without isSelected() or with a null payload.
        if (!StringUtils.isEmpty(mine)) {
            ItemWrapper wrapper = MineParser.parseMine(mine);
            if (wrapper.isSelected() && wrapper.getPayload() != null) {
                fragment.showMineInfo(wrapper.getPayload());
            }
        }

        error.printStackTrace();
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
