/*
 * Passes the friend at the clicked view's Integer tag index in dataList to onFriendClick of the
 * adapter's fragment, which is cast to Talk.
 */
package com.hotel.tourway.adapter;

import android.view.View;

import com.hotel.tourway.fragments.Talk;
import com.hotel.tourway.models.FriendsModel;

class FriendTalkClickListener implements View.OnClickListener {

    final FriendsAdapter adapter;

    FriendTalkClickListener(FriendsAdapter friendsadapter) {
        adapter = friendsadapter;
    }

    @Override
    public void onClick(View view) {
        ((Talk) adapter.fragment).onFriendClick((FriendsModel) adapter.dataList.get(((Integer) view.getTag()).intValue()));
    }
}
