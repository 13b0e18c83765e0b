/*
 * Shows the user's liked photo works in a two-column pull-to-refresh grid. The loadData override
 * queues a POST built by MyLikeRequest on the application's Volley queue. MyLikeListListener and
 * MyLikeErrorListener then update the adapter, the footer and the shared page counter. page and
 * category are package-visible fields that those helpers read, so they must hold the intended
 * values when Volley builds the request.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.PhotoWorksAdapter;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class MyLikePhotoWorksFragment extends BaseFragment implements View.OnClickListener {
    PullRefreshLoadRecyclerView recyclerView;
    PhotoWorksAdapter adapter;
    String category;
    private String subCategory;
    /**
     * This list is given to the adapter once, at construction. Later pages reach the adapter
     * through updateWorks rather than through this field.
     */
    private LinkedList<PhotoWorksModel> photoWorksList = new LinkedList<>();
    /**
     * page is a 1-based page number. Each request sends it, and MyLikeListListener raises it after
     * a page whose isEnabled() is true. setPage lets callers set it back, for example to 1 before
     * a fresh load.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_like_photo_works, container, false);
        bindViews(view);
        bindClickListeners(view);
        return view;
    }

    private void bindViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title);
        setViewText(titleView, getString(R.string.beautiful_photo));
        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        // The grid has two columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoWorksAdapter(activity, this, photoWorksList);
        view.findViewById(R.id.edit).setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
    }

    @Override
    protected void loadData() {
        requestList();
    }

    /**
     * Call this before loadData, because MyLikeRequest reads category when it builds its
     * parameters.
     */
    public void setCategory(String category, String subCategory) {
        this.category = category;
        this.subCategory = subCategory;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * A new request and new listeners bound to this fragment are made on every call. Volley's
     * default retry policy is used, unlike the 30-second policy set in the detail and select
     * fragments.
     */
    public void requestList() {
        MyLikeRequest params = new MyLikeRequest(
                this, Request.Method.POST,
                "http://api.travelapp.example/app/home!searchPhotoWorksByType.action",
                new MyLikeListListener(this),
                new MyLikeErrorListener(this));
        BaseApplication.getInstance().getRequestQueue().add(params);
    }
}
