/*
 * Lets the user tick several of their photo works in a two-column paged grid and hands the ticked
 * ones to the most recent CreateGalleryFragment. loadPhotoWorks queues a request whose listener,
 * PhotoWorksListListener, calls updatePhotoWorks and increments page. The favorite flag on each
 * PhotoWorksModel serves as the selection mark: setWorkSelected sets it, and submit collects every
 * item where it is true.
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
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoWorksSelectFragment2 extends BaseFragment implements View.OnClickListener {
    PullRefreshLoadRecyclerView recyclerView;

    com.hotel.tourway.adapter.PhotoWorksAdapter7 adapter;

    /**
     * Accumulated works across all loaded pages; null until the first page arrives.
     */
    private LinkedList<PhotoWorksModel> photoWorks;
    private List<PhotoWorksModel> selectedWorks;

    /**
     * One-based page for the next request; PhotoWorksListListener increments it while more pages
     * are reported.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_works_select, container, false);
        initViews(view);
        bindClickListeners(view);
        return view;
    }

    private void initViews(View view){
        setViewText((TextView)view.findViewById(R.id.title), getResources().getString(R.string.select_pic));
        recyclerView = (PullRefreshLoadRecyclerView)view.findViewById(R.id.recyclerview);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);
        adapter = new com.hotel.tourway.adapter.PhotoWorksAdapter7(activity, this, photoWorks);
        recyclerView.setAdapter(adapter);
    }

    private void bindClickListeners(View view){
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        view.findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadPhotoWorks();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setWorkSelected(int position, boolean selected){
        // position indexes the accumulated list, so it must be below photoWorks.size().
        photoWorks.get(position).setFavorite(selected);
    }

    void updatePhotoWorks(int curPage, LinkedList<PhotoWorksModel> photoWorks) {
        // Page 1 clears the previous list and adopts the new one, as after a refresh. Any later
        // page appends, which needs an earlier page 1 response to have set the list.
        if(curPage == 1){
            if(this.photoWorks != null)
                this.photoWorks.clear();
            this.photoWorks = photoWorks;
        }else{
            this.photoWorks.addAll(photoWorks);
        }
    }
    public void loadPhotoWorks() {
        String uri = "http://api.service.example/app/userinfo!myphotoworkslist.action";
        StringRequest request = new ListRequest(this, Request.Method.POST,
                uri, new PhotoWorksListListener(this), new ListErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                selectedWorks = new ArrayList<>();
                // The null check lets submit run before any page has loaded; the selection is then
                // empty.
                for(int i = 0; photoWorks != null && i < photoWorks.size(); ++i){
                    if(photoWorks.get(i).isFavorite()){
                        selectedWorks.add(photoWorks.get(i));
                    }
                }
                CreateGalleryFragment fragment = (CreateGalleryFragment)FragmentNavigator.getInstance().
                        findLastOf(CreateGalleryFragment.class);
                // With no CreateGalleryFragment on the navigator the selection is dropped, but the
                // back stack is still popped.
                if(fragment != null){
                    fragment.showPhotoWorks(selectedWorks);
                    fragment.scrollToBottom();
                }
                getFragmentManager().popBackStackImmediate();
                break;
        }

    }
}
