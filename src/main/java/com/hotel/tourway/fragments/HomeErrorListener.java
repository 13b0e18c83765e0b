/*
 * Volley error fallback for the home request: it rebuilds the screen from the body that
 * HomeResponseListener cached under "cache_home_data". If the cache is empty, or the cached body
 * does not parse to a success with a payload, nothing is shown. Progress and the pull-refresh
 * spinner are stopped in every case.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.models.HomeModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.HomeParser;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

class HomeErrorListener
implements Response.ErrorListener {
    HomeErrorListener(Home fragment) {
        super();
        this.owner = fragment;
    }

    final Home owner;

    @Override
    public void onErrorResponse(VolleyError ex) {
        Home fragment = this.owner;
        String data = AppStorage.getValue("cache_home_data", "");
        if (!StringUtils.isEmpty(data)) {
            ItemWrapper wrapper = HomeParser.parseHome(data);
            if (wrapper.isSelected() && wrapper.getPayload() != null) {
                fragment.showHomeData((HomeModel) wrapper.getPayload());
            }
        }
        fragment.hideProgress();
        ex.printStackTrace();
        fragment.refreshLayout.setRefreshing(false);
    }
}
