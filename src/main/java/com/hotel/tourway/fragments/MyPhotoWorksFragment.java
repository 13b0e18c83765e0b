/*
 * Shows a user's photo works in a two-column grid, with an edit mode for deleting a selection.
 * loadMyPhotoWorks chooses the own-works or other-user endpoint by comparing targetUserId with the
 * stored "uId". Each request reads page and targetUserId from this fragment, and its listener
 * advances page. Edit mode lives only in editView's text; in that mode the delete button is
 * visible, and deleteSelected posts the adapter's selected ids, whose success path resets page to
 * 1 and reloads.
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
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;

import java.util.LinkedList;

public class MyPhotoWorksFragment extends BaseFragment implements View.OnClickListener {

    PullRefreshLoadRecyclerView recyclerView;
    PhotoWorksAdapter7 adapter;
    TextView editView;
    Button deleteButton;

    /**
     * Only stored by setUserIds and returned by getUserId; the list requests send targetUserId
     * instead.
     */
    private String userId;
    /**
     * Whose works are listed. Null selects the own-works endpoint and is sent as an empty string.
     */
    String targetUserId;

    private LinkedList<PhotoWorksModel> photoWorks = new LinkedList<>();

    /**
     * Next page to request, starting at 1. The response listeners advance it, and
     * DeleteSuccessCallback3 resets it to 1.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_like_photo_works, container, false);
        initViews(view);
        initListeners(view);
        return view;
    }

    private void initViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title);
        setViewText(titleView, getString(R.string.my_photoworks_all));

        deleteButton = (Button) view.findViewById(R.id.delete);
        editView = (TextView) view.findViewById(R.id.edit);
        // The label doubles as the edit-mode flag, so it must start as the edit string for onClick
        // and isEditing to read the mode correctly.
        editView.setText(getString(R.string.edit));

        recyclerView = (PullRefreshLoadRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new PhotoWorksAdapter7(activity, this, photoWorks);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners(View view) {
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        // Delete and edit are routed to this fragment's onClick, while back goes to the inherited
        // clickListener.
        view.findViewById(R.id.delete).setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadMyPhotoWorks();
    }

    public void setUserIds(String userId, String targetUserId) {
        this.userId = userId;
        this.targetUserId = targetUserId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                deleteSelected();
                break;
            case R.id.edit:
                // A label showing the edit string means not editing. Tapping then switches it to
                // cancel and reveals the delete button; the else branch undoes both.
                if (getString(R.string.edit).equals(editView.getText().toString())) {
                    editView.setText(getString(R.string.cancel));
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    editView.setText(getString(R.string.edit));
                    deleteButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * True whenever the label differs from the edit string, which after onClick means it shows
     * cancel.
     */
    public boolean isEditing() {
        return !getString(R.string.edit).equals(editView.getText().toString());
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Example: targetUserId "42" with stored uId "7" uses the other-user endpoint, while null or
     * "7" uses the own-works one. The stored id defaults to "", so with none stored any non-empty
     * target goes to the other-user endpoint.
     */
    public void loadMyPhotoWorks() {
        // Works of a user other than the logged-in one come from a separate endpoint
        if (targetUserId != null && !targetUserId.equals(AppStorage.getValue("uId", ""))) {
            loadOtherPhotoWorks();

        } else {
            StringRequest stringRequest = new MyPhotoWorksRequest(this, Request.Method.POST, "http://api.photo-travel.example/app/userinfo!myphotoworkslist.action", new MyPhotoWorksResponseListener(this), new MyPhotoWorksErrorListener(this));
            // 30 s timeout, one retry; Volley's 1.0 backoff lets the retry wait up to 60 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
            BaseApplication.getInstance().getRequestQueue().add(stringRequest);
        }
    }

    /**
     * Sends the same parameters as the own-works request but to a different endpoint, and its
     * response is parsed by OtherPhotoWorksParser.
     */
    public void loadOtherPhotoWorks() {
        StringRequest stringRequest = new OtherPhotoWorksRequest(this, Request.Method.POST, "http://api.photo-travel.example/app/userinfo!otherPhotoworkslist.action", new OtherPhotoWorksResponseListener(this), new OtherPhotoWorksErrorListener(this));
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        BaseApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    private void deleteSelected() {
        // The adapter decides the format of this id string; it is passed on unchanged as the
        // delete parameter.
        String photoIds = adapter.getSelectedIds();
        // An empty selection only shows a toast; no progress is shown and no request is sent.
        if (StringUtils.isEmpty(photoIds)) {
            ToastUtils.showToast(activity, getString(R.string.please_selected));
        } else {
            // Progress is shown before queuing. The delete listeners either hide it or turn it
            // into the success message. No retry policy is set here, so Volley's default applies.
            showProgress(getString(R.string.submitting));
            StringRequest stringRequest = new DeletePhotoWorksRequest(this, Request.Method.POST, "http://api.photo-travel.example/app/photoWorks!deletePhotoWorks.action", new DeletePhotoWorksResponseListener(this), new DeletePhotoWorksErrorListener(this), photoIds);
            BaseApplication.getInstance().getRequestQueue().add(stringRequest);
        }
    }
}
