package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PageErrorListener implements Response.ErrorListener {
final DailyPicksFragment owner;
PageErrorListener(DailyPicksFragment o) { owner = o; }
@Override
public void onErrorResponse(VolleyError volleyError) {
// Both views are reset before the footer goes to state 5. The page counter is left unchanged.
owner.recyclerView.getRefreshView().setState(0);
owner.recyclerView.getLoadMoreView().setState(0);
owner.recyclerView.getLoadMoreView().setState(5);
owner.hideProgress();
volleyError.printStackTrace();
}
}
