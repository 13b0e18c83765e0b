/*
 * Lets the user pick one of their own photo works from a two-column grid and submit it to an
 * activity. loadData fetches pages of the user's works through PhotoWorksSelectRequest.
 * PhotoWorksSelectListListener and PhotoWorksSelectErrorListener then update the adapter, the
 * footer and the page counter. setSelectedId records the choice. The submit button checks it and,
 * once it is set, posts through ListParamsRequest, with ParticipateSuccessListener handling a
 * successful reply.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.PhotoWorksAdapter7;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.utils.ToastUtils;

import java.util.LinkedList;

public class PhotoWorksSelectFragment extends BaseFragment implements View.OnClickListener {
    PullRefreshLoadRecyclerView recyclerView;
    PhotoWorksAdapter7 adapter;
    /**
     * This field has no initial value and is still null when the adapter is built.
     * PhotoWorksSelectListListener later replaces it with each page's list.
     */
    LinkedList<PhotoWorksModel> photoWorksList;
    int selectedPosition;
    private Button submitButton;
    /**
     * page is a 1-based page number. PhotoWorksSelectRequest sends it, and the list listener
     * raises it after a page whose isEnabled() is true.
     */
    int page = 1;
    /**
     * -1 means no work has been chosen. onClick refuses to submit while this field holds -1.
     */
    int selectedId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_works_select, container, false);
        bindViews(view);
        bindListeners();
        return view;
    }

    private void bindViews(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.select_photo_work));
        submitButton = (Button) view.findViewById(R.id.submit);
        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives photoWorksList as it stands now, which is null unless it was set
        // earlier.
        adapter = new PhotoWorksAdapter7(activity,
                this, photoWorksList);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        requestList();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void requestList() {
        StringRequest params = new PhotoWorksSelectRequest(
                this, Request.Method.POST,
                "http://api.travelapp.example/app/userinfo!myphotoworkslist.action",
                new PhotoWorksSelectListListener(this),
                new PhotoWorksSelectErrorListener(this));
        // Timeout is 30000 ms with one retry and a backoff multiplier of 1.0, so the retry waits
        // 60000 ms.
        params.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(params);
    }

    public void submitSelection() {
        // Progress is shown before the request is queued. On success, ParticipateSuccessListener
        // replaces it with the success display, or hides it when isSelected() is false.
        showProgress(getString(R.string.submitting));
        ListParamsRequest params = new ListParamsRequest(
                this, Request.Method.POST,
                "http://api.travelapp.example/app/photoWorks!participateInActivity.action",
                new ParticipateSuccessListener(this),
                new ErrorToastListener(this));
        BaseApplication.getInstance().getRequestQueue().add(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Submitting with nothing chosen only shows a prompt toast, and no request is
                // sent.
                if (selectedId == -1) {
                    ToastUtils.showToast(activity, getString(R.string.select_photoworks));
                } else {
                    submitSelection();
                }
                break;
        }
    }
}
