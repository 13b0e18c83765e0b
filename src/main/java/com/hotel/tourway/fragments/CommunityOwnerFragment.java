/*
 * Shows the users a community can be handed to in a five-column grid and sends an ownership
 * transfer for the user the person confirms. Call setCommunity before any request goes out. Both
 * OwnerUsersRequest and TransferOwnerRequest read ownerId from this fragment when Volley asks them
 * for their parameters. loadData queues the user list request, and OwnerUsersListener stores the
 * parsed users and gives them to the adapter. confirmTransfer opens a dialog whose button calls
 * transferOwner, and TransferResponseListener closes the screen after the success message.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.MemberAdapter;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.UserModel;

import java.util.List;

public class CommunityOwnerFragment extends BaseFragment {
    /**
     * Null until OwnerUsersListener assigns the parsed list; the adapter is built with whatever
     * this holds when the view is created.
     */
    List<UserModel> users;
    /**
     * Holds the community's name as set by setCommunity; both the user list request and the
     * transfer request send it as a parameter.
     */
    String ownerId;

    private RecyclerView recyclerView;

    MemberAdapter adapter;

    @Override
    protected void loadData() {
        loadUsers();
    }

    public void setCommunity(CommunitiesModel community){
        ownerId = community.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_new_communities_owner, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        setViewText((TextView)view.findViewById(R.id.title), getResources().getString(R.string.communities_transfer));
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        // Five users per row.
        GridLayoutManager manager = new GridLayoutManager(activity, 5);
        recyclerView.setLayoutManager(manager);
        adapter = new MemberAdapter(this, users);
        recyclerView.setAdapter(adapter);
    }

    public void confirmTransfer(final UserModel user){
        // The user's signature fills the placeholder in the confirmation format string.
        String text = String.format(getResources().getString(R.string.title_transfer_sure),
                user.getSignature());
        // The confirming action is on the negative button, labelled with the submit string;
        // TransferConfirmListener dismisses the dialog and then starts the transfer.
        new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(activity)
                .setTitle(R.string.title_tip)
                .setMessage(text)
                .setNegativeButton(R.string.submit, new TransferConfirmListener(this, user))
                .show();
    }

    /**
     * On failure, TransferErrorListener hides this progress indicator; on success,
     * TransferResponseListener swaps it for a success message. No retry policy is set here, so
     * Volley's default applies.
     */
    void transferOwner(int userId){
        showProgress(getResources().getString(R.string.loading));
        String uri = "http://api.service.example/app/community!changeOwnerUser.action";
        StringRequest request = new TransferOwnerRequest(this, Request.Method.POST,
                uri, new TransferResponseListener(this),
                new TransferErrorListener(this), userId);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    private void loadUsers(){
        showProgress(getResources().getString(R.string.loading));
        String uri = "http://api.service.example/app/community!selectCreateCommunityUsers.action";
        StringRequest request = new OwnerUsersRequest(this, Request.Method.POST,
                uri, new OwnerUsersListener(this), new OwnerUsersErrorListener(this));
        // 30 000 ms timeout and one retry; Volley adds timeout times multiplier before the retry,
        // so with 1.0 the second attempt may wait 60 000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

}
