/*
 * Lets the user pick one gallery template from a paged pull-to-refresh list and hands it to the
 * most recent CreateGalleryFragment. loadTemplates queues a GalleryListRequest that sends the
 * current page. GalleryListListener stores the parsed list in galleries, updates the adapter and
 * increments page. setSelectedPosition records the chosen row, and submit passes that template on
 * and then pops this fragment.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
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
import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.utils.ToastUtils;

import java.util.List;

public class GalleryTemplateFragment extends BaseFragment implements View.OnClickListener {

    PullRefreshLoadRecyclerView recyclerView;
    com.hotel.tourway.adapter.GalleryAdapter adapter;

    /**
     * Replaced by GalleryListListener on each response, so it holds the latest parsed page; submit
     * indexes into it with selectedPosition.
     */
    List<GalleryModel> galleries;

    /**
     * One-based page sent by the next request; GalleryListListener increments it after a page that
     * reports more results.
     */
    int page = 1;

    /**
     * -1 means no template is chosen yet; submit then only shows a toast.
     */
    private int selectedPosition = -1;

    private Button submitButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_gallery_model, container, false);
        initRecyclerView(view);
        // Must come after initRecyclerView, which looks up the submitButton this method attaches
        // its listener to.
        bindClickListeners(view);
        return view;
    }

    private void bindClickListeners(View view){
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        setViewText((TextView)view.findViewById(R.id.title),
                getResources().getString(R.string.select_gallery_model));
        submitButton.setOnClickListener(this);
    }

    private void initRecyclerView(View v){
        submitButton = (Button)v.findViewById(R.id.submit);
        recyclerView = (PullRefreshLoadRecyclerView)v.findViewById(R.id.recyclerview);
        adapter = new com.hotel.tourway.adapter.GalleryAdapter(activity, this, galleries);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadTemplates();
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.submit:
                if(selectedPosition == -1){
                    ToastUtils.showToast(activity, getResources().getString(R.string.select_gallery_model_first));
                }else{
                    ((CreateGalleryFragment)FragmentNavigator.getInstance().
                            findLastOf(CreateGalleryFragment.class)).
                            showGallery(galleries.get(selectedPosition));
                    // Pops the back stack at once, after the chosen template has been handed over.
                    getFragmentManager().popBackStackImmediate();
                }
                break;
        }
    }

    public void loadTemplates(){
        String uri = "http://api.service.example/app/photoGallery!photoGalleryTemplatelist.action";
        StringRequest request = new GalleryListRequest(this, Request.Method.POST,
                uri, new GalleryListListener(this), new GalleryErrorListener(this));
        // 30 000 ms timeout with one retry; the multiplier of 1.0 adds the timeout once, so the
        // retry may wait 60 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

}
