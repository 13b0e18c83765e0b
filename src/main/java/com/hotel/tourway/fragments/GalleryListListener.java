/*
 * Parses one page of gallery templates for GalleryTemplateFragment and puts it into the fragment's
 * galleries and the adapter. It then moves the page counter forward so the next GalleryListRequest
 * asks for the following page.
 */
package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.GalleryParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

class GalleryListListener implements Response.Listener {
    final GalleryTemplateFragment f;

    GalleryListListener(GalleryTemplateFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleGalleryResponse((String)response);
    }

    public void handleGalleryResponse(String resp){
        ItemWrapper w = GalleryParser.parseGalleries(resp);
        // A failed parse resets both indicators and toasts the server's label, or a generic error
        // if there is no label. A success with a null payload goes to the activity's error display
        // instead.
        if(w.isSelected()){
            if(w.getPayload() != null){
                f.galleries = (List<GalleryModel>) w.getPayload();
                if(f.galleries != null){
                    // updateData receives the page number that was just fetched, before it is
                    // incremented below.
                    f.adapter.updateData(f.page, f.galleries);
                    f.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                    f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                    // isEnabled signals that more pages exist: with page 1 loaded and isEnabled
                    // true, page becomes 2; otherwise the footer shows no more.
                    if (w.isEnabled()) {
                            f.page++;
                    } else {
                        f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                    }
                }else{
                    f.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                    f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_EMPTY);
                }
            }else{
                f.activity.showFragmentResponseError(f, w);
            }
        }else{
            f.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
            f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
            ToastUtils.showToast(f.activity, w.getLabel() != null? w.getLabel() : f.getString(R.string.reponse_error));
        }
    }

}
