/*
 * Shows a vertical list of follow entries for a user, loaded one page at a time. loadFollowers
 * queues a FollowRequest whose body reads this fragment's page and userId. FollowResponseListener
 * hands each parsed page to the adapter and advances page, while FollowErrorListener only resets
 * the refresh and load-more views. page, userId, adapter and recyclerView are package-visible
 * because these helper classes read and write them directly.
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
import com.hotel.tourway.adapter.FollowListAdapter;
import com.hotel.tourway.models.FollowModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class FollowFragment extends BaseFragment implements View.OnClickListener {

    PullRefreshLoadRecyclerView recyclerView;
    FollowListAdapter adapter;

    private LinkedList<FollowModel> followList = new LinkedList<>();

    /**
     * Null is allowed: FollowRequest sends it as an empty string.
     */
    String userId;
    /**
     * Next page to request, starting at 1. The response listener increments it after a page
     * reports more to come, and setPage overwrites it.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_back, container, false);
        initViews(view);
        initListeners(view);
        return view;
    }

    private void initViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title);
        setViewText(titleView, getString(R.string.my_follow));

        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives followList at creation; later pages reach it through updateFollows
        // from the response listener.
        adapter = new FollowListAdapter(activity, this, followList);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners(View view) {
        // Back goes to the inherited clickListener, not to this fragment's onClick.
        view.findViewById(R.id.back).setOnClickListener(clickListener);
    }

    @Override
    protected void loadData() {
        loadFollowers();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Each call queues a new request for the current page. Nothing here stops a second call while
     * one is still in flight.
     */
    public void loadFollowers() {
        StringRequest stringRequest = new FollowRequest(this, Request.Method.POST, "http://api.photo-travel.example/app/user!myFollowers.action", new FollowResponseListener(this), new FollowErrorListener(this));
        // 30 s timeout with one retry. Volley adds timeout × 1.0 on retry, so the second attempt
        // may wait up to 60 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(stringRequest);
    }
}
