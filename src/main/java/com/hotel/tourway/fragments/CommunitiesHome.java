/*
 * Shows a pull-to-refresh list of communities, with top-bar icons that hand navigation off to the
 * host activity. onCreateView inflates the layout, attaches a linear-layout adapter built over the
 * fragment's communities list, and then wires the click targets. loadData fires one POST through
 * the application-wide Volley queue, and the request, its success listener and its error listener
 * are each given this fragment.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.CommunitiesAdapter;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class CommunitiesHome extends BaseFragment implements View.OnClickListener{
    
    PullRefreshLoadRecyclerView recyclerView;
    CommunitiesAdapter adapter;
    /**
     * Created along with the fragment, so the adapter made in initViews gets a non-null list
     * before any response arrives.
     */
    LinkedList<CommunitiesModel> communities = new LinkedList<CommunitiesModel>();
    /**
     * Starts at 1, and within this class only setPage changes it.
     */
    int page = 1;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.communities_home, container, false);
        initViews(view);
        bindClickListeners(view);
        return view;
    }
    
    private void initViews(View view){
        // The adapter receives the fragment itself rather than the host activity.
        adapter = new CommunitiesAdapter(this,communities);
        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }
    
    private void bindClickListeners(View view){
        view.findViewById(R.id.wifi_image).setOnClickListener(this);
        view.findViewById(R.id.location_image).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        requestCommunities();
    }
    
    public void setPage(int page){
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.wifi_image:
            activity.showWifiListFragment();
            break;
            
        case R.id.location_image:
            activity.showNearMapFragment();
            break;
            
        case R.id.search:
            // This screen passes 3 to showSearchFragment, while Home passes 1.
            activity.showSearchFragment(3);
            break;

        default:
            break;
        }
    }
    
    
    public void requestCommunities() {
        
        // The request and both listeners each receive this fragment, and the request is POSTed to
        // a fixed URL with no page value passed here.
        CommunitiesHomeRequest cmRequest = new CommunitiesHomeRequest(this, Request.Method.POST,
                "http://api.service-host.example/app/community!navigationAllCommunities.action",
                new CommunitiesHomeListener(this),
                new CommunitiesHomeErrorListener(this));
        // The first attempt has a 30-second timeout and there is one retry; with Volley's default
        // backoff multiplier of 1, the retry's timeout grows to 60 seconds.
        cmRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        BaseApplication.getInstance().getRequestQueue().add(cmRequest);
    }

}
