/*
 * Shows a vertical list of users handed in through setUsers. loadData is empty, so this fragment
 * never requests data itself.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.adapter.UserListAdapter;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

public class NearFriendsFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private UserListAdapter adapter;

    private List<UserModel> users = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_near_photo_works, container, false);
        initViews(view);
        initListeners(view);
        return view;
    }

    private void initViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title);
        setViewText(titleView, getString(R.string.good_friend));

        // A plain RecyclerView, without the pull-to-refresh and load-more views the paged
        // fragments use.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets whatever list users refers to at this moment, along with this fragment.
        adapter = new UserListAdapter(activity, this, users);
        recyclerView.setAdapter(adapter);


    }

    private void initListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
    }

    /**
     * Left empty because the users arrive only through setUsers.
     */
    @Override
    protected void loadData() {

    }

    /**
     * This only replaces the field. A list set after onCreateView does not reach the adapter
     * through this class, so call it before the view is created.
     */
    public void setUsers(List<UserModel> users) {
        this.users = users;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
