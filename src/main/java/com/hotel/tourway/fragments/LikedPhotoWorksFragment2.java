/*
 * Displays a paged two-column grid of photo works for one user, filled by Volley requests.
 * loadPhotoWorks picks the own-works request or the other-user request depending on userId. Both
 * requests read page and userId from this fragment when their parameters are built. Both listener
 * pairs write results into adapter and photoList and advance page. setUser and setPage must
 * therefore be called before loadData for their values to be sent.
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
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.PhotoWorksAdapter8;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.utils.AppStorage;

import java.util.LinkedList;

public class LikedPhotoWorksFragment2 extends BaseFragment implements View.OnClickListener{
    /**
     * Backing list handed to the adapter in initViews; this class never adds to or removes from it
     * itself.
     */
    private LinkedList<PhotoWorksModel> photoWorks = new LinkedList<PhotoWorksModel>();
    PullRefreshLoadRecyclerView photoList;
    PhotoWorksAdapter8 adapter;
    /**
     * Page number sent with the next request; starts at 1 and is incremented by the success
     * listeners when the server reports further pages.
     */
    int page = 1;
    private String ownerName ;
    String userId;
    private TextView countText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.my_like_photo_works, container, false);
        initViews(root);
        bindListeners(root);
        return root;
    }

    private void initViews(View root){
        setViewText((TextView) root.findViewById(R.id.title), getString(R.string.my_photoworks_all));
        countText = (TextView) root.findViewById(R.id.edit);
        countText.setText("");
        photoList = (PullRefreshLoadRecyclerView) root.findViewById(R.id.recyclerview);
        // Two columns per row, so a page of 10 works fills 5 rows.
        photoList.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new PhotoWorksAdapter8(activity, this, photoWorks);
        photoList.setAdapter(adapter);
    }

    private void bindListeners(View root){
        root.findViewById(R.id.back).setOnClickListener(clickListener);
        root.findViewById(R.id.delete).setOnClickListener(this);
    }

    @Override
    public void loadData(){
        loadPhotoWorks();
    }

    public void setUser(String userName,String uid){
        ownerName = userName;
        userId = uid;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public void setPage(int id){
        this.page = id;
    }

    public void loadPhotoWorks() {
        // another user's works come from a separate endpoint
        if(userId != null && !userId.equals(AppStorage.getValue("uId", ""))){
            loadOtherPhotoWorks();
            return;
        }
        // Reached when userId is null or matches the stored uId, so a fragment with no user set
        // loads the signed-in user's own list.
        MyPhotoWorksRequest2 request = new MyPhotoWorksRequest2(this, Request.Method.POST,
                "http://api.tourapp.example/app/userinfo!myphotoworkslist.action",
                new MyPhotoWorksListener(this),
                new MyPhotoWorksErrorListener2(this));

        // Volley retry policy: 30000 ms initial timeout, at most one retry, backoff multiplier
        // 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same request shape as the own-works path, but with the other-user request class and its own
     * listener pair, which parses with OtherPhotoWorksParser.
     */
    public void loadOtherPhotoWorks(){
        OtherPhotoWorksRequest2 request = new OtherPhotoWorksRequest2(this, Request.Method.POST,
                "http://api.tourapp.example/app/userinfo!otherPhotoworkslist.action",
                new OtherPhotoWorksListener(this),
                new OtherPhotoWorksErrorListener2(this));

        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
