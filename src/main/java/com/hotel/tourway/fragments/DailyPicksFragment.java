/*
 * Shows a two-column grid of photo works. The picks list is shared with PhotoWorksAdapter.
 * loadData posts one POST request through the app's shared Volley queue, and PageRequest,
 * PageResponseListener and PageErrorListener each receive this fragment.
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

/**
 * The daily picks: a paged grid of selected photo works, opened from the Home "photo works"
 * title. Pages come through PageRequest, PageResponseListener and PageErrorListener.
 */
public class DailyPicksFragment extends BaseFragment {

    /**
     * These are package-private, so classes in this package can reach them.
     */
    PullRefreshLoadRecyclerView recyclerView;
    PhotoWorksAdapter adapter;
    /**
     * This is the same list object the adapter shows, so changes to it are what the grid displays.
     */
    private LinkedList<PhotoWorksModel> picks = new LinkedList<>();

    /** Sent as ausUserid; null sends an empty value. */
    String selectionTag;
    /**
     * The page starts at 1. Only setPage changes it; loadDailyPicks does not advance it.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_like_photo_works, container, false);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        setViewText(titleView, getString(R.string.beautiful_photo));

        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        // The grid has two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new PhotoWorksAdapter(activity, this, picks);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        return view;
    }

    @Override
    protected void loadData() {
        loadDailyPicks();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadDailyPicks() {
        StringRequest request = new PageRequest(this, Request.Method.POST,
                "http://api.photo-travel.example/app/photoWorks!dailyPicks.action",
                new PageResponseListener(this), new PageErrorListener(this));
        // The first attempt times out after 30 s. Volley adds timeout × multiplier before the
        // single retry, so the retry waits up to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        // Volley delivers the response or error to the listeners on the main thread.
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
