/*
 * Builds the chat tab: a header row of shortcuts with an unread-message badge sits above an
 * alphabetical friend list that a side letter bar can scroll. loadData first refreshes the unread
 * count from the IM client, then loadFriends queues a POST whose listeners are built around this
 * fragment; setFriends then refills the list. The same friends list instance is given to the
 * adapter at construction and again in setFriends. Letter touches map to adapter sections, shifted
 * by the header row count.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.FriendsAdapter;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.FriendNameUtils;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.views.SideBar;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息,talk fragment
 */
public class Talk extends BaseFragment implements View.OnClickListener, SideBar.OnLetterChangedListener {

    /**
     * Refilled in place by setFriends and never reassigned, so the adapter and this field always
     * refer to the same list.
     */
    private List<FriendsModel> friends = new ArrayList<>();
    private ImageView popImage;
    private int selectedIndex = 0;
    private TextView messageCount;
    private SideBar sideBar;
    private TextView friendDialog;
    private FriendsAdapter friendsAdapter;
    private ListView friendListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.talk, container, false);
        initViews(v);
        bindListeners(v);
        return v;
    }

    private void initViews(View v) {
        sideBar = (SideBar) v.findViewById(R.id.sidebar);
        friendDialog = (TextView) v.findViewById(R.id.friend_dialog);
        // The side bar shows the touched letter in this dialog text view and reports it to
        // onTouchingLetterChanged.
        sideBar.setTextView(friendDialog);
        sideBar.setOnTouchingLetterChangedListener(this);

        friendListView = (ListView) v.findViewById(R.id.friend_listview);

        // Inflated without a parent; its four shortcut areas route their clicks to onClick here.
        View header = LayoutInflater.from(activity).inflate(R.layout.talk_head, null);
        popImage = (ImageView) header.findViewById(R.id.pop_show);
        header.findViewById(R.id.message_container).setOnClickListener(this);
        header.findViewById(R.id.group_container).setOnClickListener(this);
        header.findViewById(R.id.nearby_container).setOnClickListener(this);
        header.findViewById(R.id.praise_container).setOnClickListener(this);
        messageCount = (TextView) header.findViewById(R.id.message_count_show);

        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        friendListView.addHeaderView(header);
        friendsAdapter = new FriendsAdapter(activity, this, friends);
        friendListView.setAdapter(friendsAdapter);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.wifi_image).setOnClickListener(this);
        view.findViewById(R.id.location_image).setOnClickListener(this);
        view.findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        updateUnreadCount();
        loadFriends();
    }

    public void updateUnreadCount() {
        // The badge and count appear only when the IM instance and its client both exist and the
        // unread total is above zero; otherwise both are cleared.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null && RongIM.getInstance().getRongIMClient().getTotalUnreadCount() > 0) {
            //pop显示,提示信息显示
            popImage.setVisibility(View.VISIBLE);
            // The total is fetched a second time for the text, for example 4 unread gives the
            // formatted string with 4.
            String message = String.format(activity.getResources().getString(R.string.total_unread_count),
                    RongIM.getInstance().getRongIMClient().getTotalUnreadCount());
            messageCount.setText(message);
        } else {
            popImage.setVisibility(View.GONE);
            messageCount.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wifi_image:
                activity.showWifiListFragment();
                break;
            case R.id.location_image:
                activity.showNearMapFragment();
                break;
            case R.id.message_container://消息
                // If the IM instance is not created yet, tapping messages does nothing.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startConversationList(activity);
                }
                break;
            case R.id.group_container:
                //群组
                activity.showGroupChatFragment();
                break;
            case R.id.nearby_container:
                activity.showRecommendNearbyFragment();
                break;
            case R.id.praise_container:
                activity.showPraiseFragment();
                break;
            case R.id.search:
                //搜索
                activity.showSearchFragment(2);
                break;
        }
    }

    /**
     * 点击某个好友
     */
    public void onFriendClick(FriendsModel user) {
        activity.startFriendChat(user);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // If the adapter is missing, position stays 0 and the list jumps to the first friend row
        // after the header.
        int position = 0;
        if (null != friendsAdapter) {
            position = friendsAdapter.getPositionForSection(s.charAt(0));
        }
        // -1 means no friend's section starts with that letter; for a match at adapter position 4
        // with one header, row 5 is selected.
        if (position != -1) {
            // List positions count the header row above the friends.
            friendListView.setSelection(position + friendListView.getHeaderViewsCount());
        } else if (s.contains("#")) {
            // "#" with no matching section scrolls to row 0, which is the header.
            friendListView.setSelection(0);
        }
    }


    public void loadFriends() {
        String accessToken = AppStorage.getValue("accessToken", "");
        String userId = AppStorage.getValue("uId", "");
        // Either a stored token or a stored user id is enough to send the request, as in the
        // profile tab.
        if (!StringUtils.isEmpty(accessToken) || !StringUtils.isEmpty(userId)) {
            TalkRequest request = new TalkRequest(this,
                    Request.Method.POST, "http://api.travelapp.example/app/userinfo!socialOfFriends.action",
                    new TalkResponseListener(this),
                    new TalkErrorListener(this));
            BaseApplication.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * @param friendList 我的好友列表
     */
    public void setFriends(List<FriendsModel> friendList) {
        // A null list leaves the current friends unchanged, but the adapter is still handed them
        // again below.
        if (null != friendList) {
            friends.clear();
            for (FriendsModel fm : friendList) {
                // Each friend's name is overwritten with the sort letters derived from its phone
                // field, and the side bar sections use these letters.
                fm.setName(FriendNameUtils.getSortLetters(fm.getPhone()));
                friends.add(fm);
            }
        }
        friendsAdapter.addData(friends);
    }
}
