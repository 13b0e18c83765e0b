/*
 * Lists the user's friends and sends a group invitation for the ones that are ticked. Call
 * setSelection first with the group's current members and its id. FriendsListListener uses
 * removeSelectedFriends to filter those members out, and InviteRequest sends groupId along with
 * the chosen ids. Submit joins the ticked friends' ids and queues the invite;
 * InviteResponseListener shows success and returns to the group settings.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

public class SelectFriendFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;

    com.hotel.tourway.adapter.SelectFriendAdapter adapter;

    /**
     * Created empty in initRecyclerView and passed to the adapter; submit reads isChecked on the
     * items of this list.
     */
    private List<FriendsModel> friends;

    private List<UserModel> selectedUsers;

    /**
     * Set by setSelection and read by InviteRequest when it builds its parameters.
     */
    String groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_friend, container, false);
        initRecyclerView(view);
        bindClickListeners(view);
        return view;
    }


    private void bindClickListeners(View view){
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        view.findViewById(R.id.submit).setOnClickListener(this);
        setViewText((TextView)view.findViewById(R.id.title), getString(R.string.invitation_friend));
    }

    private void initRecyclerView(View view){
        recyclerView = (RecyclerView)view.findViewById(R.id.friend_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        friends = new ArrayList<>();
        adapter = new com.hotel.tourway.adapter.SelectFriendAdapter(activity, this, friends);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadFriends();
    }

    public void setFriends(List<FriendsModel> friends) {
        this.friends = friends;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // comma-separated ids of the checked friends
                StringBuffer selectedUserIds = new StringBuffer();
                // Ticked ids 4 and 9 give "4,9"; with nothing ticked, the empty string is still
                // passed to inviteMembers.
                for(int i = 0; i < friends.size(); ++i){
                    if(friends.get(i).isChecked()){
                        if(selectedUserIds.length() > 0){
                            selectedUserIds.append(",");
                        }
                        selectedUserIds.append(friends.get(i).getUserId());
                    }
                }
                inviteMembers(selectedUserIds.toString());
                break;
        }
    }

    public void setSelection(List<UserModel> users, String groupId){
        this.selectedUsers = users;
        this.groupId = groupId;
    }

    // Drops the friends that already appear in the given user list
    List<FriendsModel> removeSelectedFriends(List<FriendsModel> friends){
        // With no members or no friends, the list comes back unchanged.
        if(selectedUsers == null || friends == null)
            return friends;
        // The list passed in is changed in place and also returned.
        for(int i = 0; i < friends.size(); ++i){
            FriendsModel friend = friends.get(i);
            for(UserModel model : selectedUsers){
                if(friend.getUserId() == model.getUserNo()){
                    // Removing shifts later items down one place, so i is decremented to check the
                    // item that moved into this index. For example, friends 1, 2 and 3 with member
                    // 2 removes index 1 and next checks friend 3 at index 1.
                    friends.remove(i);
                    i--;
                    break;
                }
            }
        }
        return friends;
    }

    private void loadFriends(){
        String uri = "http://api.service.example/app/userinfo!socialOfFriends.action";
        StringRequest request = new FriendsListRequest(this, Request.Method.POST,
                uri, new FriendsListListener(this), new FriendsListErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    private void inviteMembers(String ids){
        // InviteErrorListener hides this progress indicator on a network failure; a success swaps
        // it for a success message. No retry policy is set, so Volley's default applies.
        showProgress(getResources().getString(R.string.submitting));
        String uri = "http://api.service.example/app/groups!inviteJoinGroup.action";
        StringRequest request = new InviteRequest(this, Request.Method.POST, uri,
                new InviteResponseListener(this), new InviteErrorListener(this), ids);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

}
