/*
 * Parses one page of the user's photo works for PhotoWorksSelectFragment2. It feeds the page to
 * both the adapter and the fragment's own accumulated list, then moves the page counter forward.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.parser.MyPhotoWorksParser;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.ToastUtils;

import java.util.LinkedList;

class PhotoWorksListListener implements Response.Listener {
    final PhotoWorksSelectFragment2 f;

    PhotoWorksListListener(PhotoWorksSelectFragment2 fragment) {
        f = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handlePhotoWorksResponse((String)response);
    }

    public void handlePhotoWorksResponse(String resp){
        ItemWrapper w = MyPhotoWorksParser.parseMyPhotoWorks(resp);
        if(w.isSelected()){
            // A null payload is treated as the end of the list: the footer shows no more and is
            // hidden.
            if(w.getPayload() != null){
                f.hideProgress();
                LinkedList<PhotoWorksModel> photoWorks =
                        (LinkedList<PhotoWorksModel>) w.getPayload();
                // Both calls take the page just fetched, before the increment below; page 1
                // replaces earlier data and later pages append.
                f.adapter.loadPhotos(f.page, photoWorks);
                f.updatePhotoWorks(f.page, photoWorks);
                f.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
                if(w.isEnabled()){
                    f.page++;
                }else{
                    f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                }
            }else{
                f.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
                f.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
                f.recyclerView.getLoadMoreView().setVisibility(View.GONE);
            }

        }else{
            // A failed parse shows only a toast; the refresh and load-more states stay as they
            // were.
            ToastUtils.showToast(f.activity, w.getLabel() != null ? w.getLabel() : f.getString(R.string.reponse_error));
        }

    }

}
