/*
 * Lets the user pick friends to share a photo gallery and text with. onCreateView wires the views
 * and creates ShareFriendsAdapter over the friends list, and loadData sends the friend request.
 * That request's listeners refill the same list, feed the adapter and retry on failure.
 * setShareData has to run before onCreateView, because the adapter receives photoGallery and
 * shareContent only once, at construction. The back button asks for confirmation through a dialog
 * instead of leaving at once.
 */
package com.hotel.tourway.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.ShareFriendsAdapter;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.views.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseFragment implements View.OnClickListener,
        SideBar.OnLetterChangedListener {

    private SideBar sideBar;
    private TextView friendDialogText;
    private ListView listView;
    private RelativeLayout backLayout;
    /**
     * Package-visible so that ShareFriendsResponseListener can pass loaded friends to it.
     */
    ShareFriendsAdapter adapter;

    private PhotoGalleryModel photoGallery;
    private String shareContent;

    /**
     * Handed to the adapter at construction, then cleared and refilled in place by
     * ShareFriendsResponseListener.
     */
    List<FriendsModel> friends = new ArrayList<FriendsModel>();

    /**
     * Counts failed attempts so far, and ShareFriendsErrorListener reads it for its retry delay
     * and limit.
     */
    int retryCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.share_to_tuyu, container, false);
        initViews(fragmentView);
        bindListeners(fragmentView);
        return fragmentView;
    }

    @Override
    protected void loadData() {
        requestFriends();
    }

    private void initViews(View view) {
        sideBar = (SideBar) view.findViewById(R.id.sidebar);
        friendDialogText = (TextView) view.findViewById(R.id.friend_dialog);
        TextView viewTitle = (TextView) view.findViewById(R.id.title);
        backLayout = (RelativeLayout) view.findViewById(R.id.back);

        // The side bar gets the overlay text view and reports letter touches to
        // onTouchingLetterChanged.
        sideBar.setTextView(friendDialogText);
        sideBar.setOnTouchingLetterChangedListener(this);

        listView = (ListView) view.findViewById(R.id.friend_listview);
        adapter = new ShareFriendsAdapter(activity, this, friends, photoGallery, shareContent);
        viewTitle.setText(R.string.share_select);
        listView.setAdapter(adapter);
    }

    private void bindListeners(View view) {
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Negative only dismisses the dialog, and positive pops the share fragments
                // through the two dialog listeners.
                MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(activity).title(R.string.share_confirm_share).positiveText(R.string.share_confirm).negativeText(R.string.share_cancel);
                materialDialog.onNegative(new ShareCancelDialogListener(this)).onPositive(new ShareConfirmDialogListener(this)).build().show();
                break;
            default:
                break;
        }
    }

    public void setShareData(String shareContent, PhotoGalleryModel photoGallery) {
        this.photoGallery = photoGallery;
        this.shareContent = shareContent;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Stays 0 when no adapter exists, so the list jumps to the top.
        int position = 0;
        if (adapter != null) {
            position = adapter.getPositionForSection(s.charAt(0));
        }
        // A result of -1 means no row under that letter. Only "#" then falls back to the top, and
        // other letters leave the list where it is.
        if (position != -1) {
            listView.setSelection(position);
        } else {
            if (s.contains("#")) {
                listView.setSelection(0);
            }
        }
    }

    /**
     * A fresh request is built on each call, so ShareFriendsErrorListener can call this again to
     * retry. The body holds the token params from ShareFriendsRequest.
     */
    public void requestFriends() {
        Response.Listener<String> responseListener = new ShareFriendsResponseListener(this);
        String url = "https://api.travelapp.example/app/userinfo!socialOfFriends.action";

        ShareFriendsRequest request = new ShareFriendsRequest(this, Request.Method.POST, url, responseListener, new ShareFriendsErrorListener(this));

        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
