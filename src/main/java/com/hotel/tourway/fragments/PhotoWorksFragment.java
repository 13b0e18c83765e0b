/*
 * Shows all award photo works of one activity in a two-column grid, loaded page by page with a
 * POST of activityId and page. setActivityId has to be called before loadData, because
 * PhotoWorksRequest reads activityId when Volley builds the body; unset, 0 is sent.
 * PhotoWorksResponseListener stores the parsed detail and works on this fragment, feeds the
 * adapter, and advances page while the server reports a next page.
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
import com.hotel.tourway.adapter.PhotoWorksAdapter4;
import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.List;

public class PhotoWorksFragment extends BaseFragment {
    PullRefreshLoadRecyclerView recyclerView;

    /**
     * Null until the first response; the adapter is created with this initial value and later
     * batches go through updateData.
     */
    List<PhotoWorksModel> photoWorks;

    PhotoWorksAdapter4 adapter;

    int activityId;

    ActivityDetailModel activityDetail;

    /**
     * Sent with each request; the response listener increments it only when hasNextPage is true.
     */
    int page = 1;

    public PhotoWorksFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wonderful_photo_works, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void loadData() {
        requestPhotoWorks();
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private void initViews(View view) {
        view.findViewById(R.id.back).setOnClickListener(this.clickListener);
        setViewText((TextView) view.findViewById(R.id.title), getResources().getString(R.string.wonderful_works_all));
        this.recyclerView = ((PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview));
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        this.adapter = new PhotoWorksAdapter4(this.activity, this, this.photoWorks);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void requestPhotoWorks() {
        StringRequest request = new PhotoWorksRequest(this, Request.Method.POST, "http://api.service.example/app/activities!awardActivityPhotoWorksList.action", new PhotoWorksResponseListener(this), new PhotoWorksErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
