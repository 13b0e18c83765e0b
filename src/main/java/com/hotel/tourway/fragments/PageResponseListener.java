/*
 * Applies a daily picks page reply to the owner's adapter, page counter and list indicators.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.PhotoWorksParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

class PageResponseListener implements Response.Listener<String> {
final DailyPicksFragment owner;
PageResponseListener(DailyPicksFragment o) { owner = o; }
@Override
public void onResponse(String s) {
handleResponse(s);
}
public void handleResponse(String s) {
owner.hideProgress();
ItemWrapper wrapper = PhotoWorksParser.parsePhotoWorks(s);
if(wrapper.isSelected()){
// With a payload, the works go to the adapter along with the current page. When isEnabled reports
// more, page advances, so a reply for page 1 makes the next request ask for page 2. Otherwise the
// footer shows no more.
if(wrapper.getPayload() !=null){
LinkedList models = (LinkedList) wrapper.getPayload();
owner.adapter.updateWorks(owner.page, models);
owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
if(wrapper.isEnabled())
owner.page ++;
else
owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
}else{
owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
// Without a payload, page 1 clears the list and shows the empty footer. A later page shows no more
// and hides the footer.
if (owner.page == 1) {
owner.adapter.updateWorks(owner.page, new LinkedList());
owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
} else{
owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
owner.recyclerView.getLoadMoreView().setVisibility(View.GONE);
}
}
}else{
owner.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
owner.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
owner.activity.showFragmentResponseError(owner, wrapper);
}
}
}
