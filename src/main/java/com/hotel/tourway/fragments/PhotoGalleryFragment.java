/*
 * Lists the user's photo galleries in a pull-to-refresh recycler view. setSelection has to run
 * before the view is created, because initViews reads keyword and works once to pick the mode:
 * create button shown, or hidden with the adapter's select flag on. PhotoGalleryRequest sends page
 * and keyword, and PhotoGalleryResponseListener feeds each batch into the adapter and advances
 * page. The create button hands works on to the host activity's gallery-creation screen.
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
import com.hotel.tourway.adapter.PhotoGalleryListAdapter;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.List;

public class PhotoGalleryFragment extends BaseFragment implements View.OnClickListener {
    PullRefreshLoadRecyclerView recyclerView;

    private Button createButton;

    /**
     * Sent as the search keyword; PhotoGalleryRequest sends null as an empty string.
     */
    String keyword;

    /**
     * Advanced by PhotoGalleryResponseListener after each batch that reports more pages; setPage
     * lets callers reset it.
     */
    int page = 1;

    private boolean select;

    private List<PhotoWorksModel> works;

    PhotoGalleryListAdapter adapter;

    private List<PhotoGalleryModel> galleries;

    public PhotoGalleryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_photo_gallery, container, false);
        initViews(view);
        initListeners(view);
        return view;
    }

    private void initListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(this.clickListener);
        this.createButton.setOnClickListener(this);
        setViewText((TextView) view.findViewById(R.id.title), getResources().getString(R.string.all_photo_gallery));
    }

    private void initViews(View view) {
        this.recyclerView = ((PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview));
        this.createButton = ((Button) view.findViewById(R.id.create_photo_gallery));
        // Both null, whether setSelection was never called or was called with nulls, hides the
        // create button and turns select on; any other combination leaves select false.
        if ((this.keyword == null) && (works == null)) {
            this.createButton.setVisibility(View.GONE);
            this.select = true;
        }
        this.adapter = new PhotoGalleryListAdapter(this.activity, this, this.galleries, this.select);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void loadData() {
        requestGalleries();
    }

    public void setSelection(String keyword, List<PhotoWorksModel> works) {
        this.keyword = keyword;
        this.works = works;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void goBack() {
        getFragmentManager().popBackStackImmediate();
    }

    public void requestGalleries() {
        StringRequest request = new PhotoGalleryRequest(this, Request.Method.POST, "http://api.service.example/app/userinfo!myPhotoGallerieslist.action", new PhotoGalleryResponseListener(this), new PhotoGalleryErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_photo_gallery:
                // Passes the works given to setSelection, which may be null when only a keyword
                // was set.
                this.activity.showCreateGalleryFragment(this.works);
                break;
            default:
                break;
        }
    }
}
