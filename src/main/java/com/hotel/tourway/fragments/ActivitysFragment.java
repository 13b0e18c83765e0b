/*
 * Shows the list of activities in a pull-to-refresh recycler view and loads them with a POST
 * through the app-wide Volley queue. requestActivities wires an ActivitysRequest, which supplies
 * the token parameters, to ActivitysResponseListener and ActivitysErrorListener. Both listeners
 * call back into onDataLoaded with the parsed wrapper, the error listener using cached JSON. The
 * page counter is handed to the adapter with each batch and is advanced only while the wrapper
 * reports more pages; setPage lets callers reset it.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.ActivitysAdapter;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;

import java.util.LinkedList;

public class ActivitysFragment extends BaseFragment implements View.OnClickListener {
    PullRefreshLoadRecyclerView recyclerView;

    private ActivitysAdapter adapter;

    private LinkedList<ActivitysModel> items = new LinkedList();

    /**
     * Starts at 1; onDataLoaded passes it to the adapter with each batch and increments it only
     * when the wrapper is enabled.
     */
    private int page = 1;

    public ActivitysFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activitys, container, false);
        initViews(view);
        initBackButton(view);
        return view;
    }

    private void initViews(View view) {
        setViewText((TextView) view.findViewById(R.id.title), getString(R.string.activity));
        this.recyclerView = ((PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.adapter = new ActivitysAdapter(this.activity, this, this.items);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void initBackButton(View view) {
        view.findViewById(R.id.back).setOnClickListener(this.clickListener);
    }

    @Override
    protected void loadData() {
        requestActivities();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void requestActivities() {
        StringRequest request = new ActivitysRequest(this, Request.Method.POST, "http://api.service.example/app/navigation!activities.action", new ActivitysResponseListener(this), new ActivitysErrorListener(this));
        // Timeout 30000 ms, one retry, backoff multiplier 1.0: the retry's timeout grows to 30000
        // + 30000 * 1.0 = 60000 ms, so a failing request can take about 90 s before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Expects the payload to be a LinkedList of activities. Example: with page 1 and isEnabled
     * true, batch 1 goes to the adapter and page becomes 2. With isEnabled false the footer
     * switches to no-more and page stays put.
     */
    public void onDataLoaded(ItemWrapper wrapper) {
        LinkedList activities = (LinkedList) wrapper.getPayload();
        this.adapter.updateActivities(this.page, activities);
        this.recyclerView.getRefreshView().setState(RefreshView.STATE_NORMAL);
        this.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NORMAL);
        if (wrapper.isEnabled()) {
            this.page++;
            return;
        }
        this.recyclerView.getLoadMoreView().setState(LoadMoreView.STATE_NO_MORE);
    }
}
