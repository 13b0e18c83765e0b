/*
 * Shows an activity's award-ranked photo works in a two-column grid, fetched with a POST carrying
 * activityId and page. setActivityId has to be called before loadData, because AwardRankRequest
 * reads activityId when Volley builds the body; unset, 0 is sent. AwardRankResponseListener writes
 * activityDetail and photoWorks back into this fragment and feeds the adapter, while
 * AwardRankErrorListener only resets the indicators. These fields are package-visible so those
 * listeners can reach them.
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
import com.hotel.tourway.adapter.RankedPhotoWorksAdapter;
import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.List;

public class AwardPhotoWorksFragment extends BaseFragment {
    PullRefreshLoadRecyclerView recyclerView;

    /**
     * Null until the first response arrives; the adapter is created with this initial value.
     */
    List<PhotoWorksModel> photoWorks;

    RankedPhotoWorksAdapter adapter;

    int activityId;

    /**
     * Sent with each request; nothing here advances it, since the response listener marks the
     * footer as no-more after one batch.
     */
    int page = 1;

    ActivityDetailModel activityDetail;

    public AwardPhotoWorksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wonderful_photo_works, container, false);
        initRecyclerView(view);
        initViews(view);
        return view;
    }

    private void initRecyclerView(View view) {
        this.recyclerView = ((PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview));
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.adapter = new RankedPhotoWorksAdapter(this.activity, this, this.photoWorks);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void initViews(View view) {
        view.findViewById(R.id.back).setOnClickListener(this.clickListener);
        setViewText((TextView) view.findViewById(R.id.title), getString(R.string.win_works));
    }

    @Override
    protected void loadData() {
        requestPhotoWorks();
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void requestPhotoWorks() {
        StringRequest request = new AwardRankRequest(this, Request.Method.POST, "http://api.service.example/app/activities!awardActivityRankPhotoWorksList.action", new AwardRankResponseListener(this), new AwardRankErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
