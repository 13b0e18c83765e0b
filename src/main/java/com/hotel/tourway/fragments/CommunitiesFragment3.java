/*
 * Shows a paged communities list in a pull-to-refresh recycler view and loads it with a POST
 * through Volley. fetchList builds a CommunitiesRequest, a CommunitiesResponseListener2 and a
 * CommunitiesErrorListener2, and each of them holds this fragment. The request reads pageNumber
 * and keyword when Volley builds its body. The listeners then update the adapter, the refresh and
 * load-more views, and pageNumber. Set keyword and pageNumber before the request is sent, or they
 * have no effect on it.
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
import com.hotel.tourway.adapter.CommunitiesAdapter;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class CommunitiesFragment3 extends BaseFragment implements View.OnClickListener {

    PullRefreshLoadRecyclerView recyclerView;
    CommunitiesAdapter adapter;
    /**
     * Starts empty and is handed to the adapter. After that, the fragment changes rows only
     * through the adapter calls made by the response listener.
     */
    private LinkedList<CommunitiesModel> list = new LinkedList<CommunitiesModel>();
    String keyword;
    /**
     * Page to request next. It starts at 1, and the response listener increments it after a
     * successful page whose isEnabled() is true.
     */
    int pageNumber = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.communities, container, false);
        initViews(view);
        initBackButton(view);

        return view;
    }

    private void initViews(View v) {

        setViewText((TextView) v.findViewById(R.id.title),
                getString(R.string.communities));
        recyclerView = (PullRefreshLoadRecyclerView) v
                .findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CommunitiesAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    private void initBackButton(View v) {

        v.findViewById(R.id.back).setOnClickListener(clickListener);

        v.findViewById(R.id.search_btn).setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {

        fetchList();
    }

    public void setKeyword(String keyword) {

        this.keyword = keyword;
    }

    public void setPageNumber(int pageNumber) {

        this.pageNumber = pageNumber;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

    }

    public void fetchList() {

        String url = "https://api.tourapp.example/app/userinfo!myCommunitieslist.action";

        StringRequest request = new CommunitiesRequest(this, Request.Method.POST,
                url, new CommunitiesResponseListener2(this), new CommunitiesErrorListener2(this));

        // The first attempt waits 30 000 ms and there is one retry. With backoff multiplier 1.0,
        // Volley grows the retry timeout to 30 000 + 30 000 × 1.0 = 60 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
