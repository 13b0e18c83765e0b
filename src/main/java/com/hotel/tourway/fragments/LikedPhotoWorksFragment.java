/*
 * Shows the photo works a user liked in a two-column grid, loaded one page at a time.
 * loadLikedPhotoWorks queues a LikedPhotoWorksRequest whose body reads this fragment's page and
 * userId. LikedPhotoWorksResponseListener feeds each parsed page to PhotoWorksAdapter and advances
 * page, while LikedPhotoWorksErrorListener only resets the refresh and load-more views. The
 * package-visible fields exist so those helper classes can use them directly.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.PhotoWorksAdapter;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class LikedPhotoWorksFragment extends BaseFragment implements View.OnClickListener {

    PullRefreshLoadRecyclerView recyclerView;
    PhotoWorksAdapter adapter;
    private LinkedList<PhotoWorksModel> likedList = new LinkedList<>();

    /**
     * Null is allowed and is sent as an empty string by LikedPhotoWorksRequest.
     */
    String userId;
    /**
     * Next page to request, starting at 1. It is advanced by the response listener after a page
     * that reports more, and overwritten by setPage.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_like_photo_works, container, false);
        initViews(view);
        initListeners(view);
        return view;
    }

    private void initViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title);
        setViewText(titleView, getString(R.string.i_liked));

        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        // Two items per row; this grid is shared with the layout file used by
        // MyPhotoWorksFragment.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        // Unlike the photo-only adapter, this one is also given the fragment itself.
        adapter = new PhotoWorksAdapter(activity, this, likedList);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners(View view) {
        // Back uses the inherited clickListener, so this fragment's onClick receives no clicks
        // from this layout.
        view.findViewById(R.id.back).setOnClickListener(clickListener);
    }

    @Override
    public void loadData() {
        loadLikedPhotoWorks();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Queues a request for whatever page is current. A repeated call before the response arrives
     * sends the same page twice.
     */
    public void loadLikedPhotoWorks() {
        StringRequest stringRequest = new LikedPhotoWorksRequest(this, Request.Method.POST, "http://api.photo-travel.example/app/photoWorks!iLikePhotoWorks.action", new LikedPhotoWorksResponseListener(this), new LikedPhotoWorksErrorListener(this));
        // 30 s timeout and one retry; with the 1.0 backoff multiplier the retry may wait up to 60
        // s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(stringRequest);
    }
}
