/*
 * Handles the delete tap on a FriendsAdapter row. It sends a follow request for that friend
 * through SocialRequests with "2" as the last argument, then drops the row from the list and the
 * swipe state and redraws.
 */
package com.hotel.tourway.adapter;

import android.view.View;

import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.social.SocialRequests;

class FriendDeleteClickListener implements View.OnClickListener {

    final FriendsAdapter adapter;
    final FriendsAdapter.FriendsViewHolder holder;

    FriendDeleteClickListener(FriendsAdapter friendsadapter, FriendsAdapter.FriendsViewHolder friendsviewholder) {
        adapter = friendsadapter;
        holder = friendsviewholder;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the row's Integer index in dataList. The user id is read before the row
        // is removed.
        int i = ((Integer) view.getTag()).intValue();
        SocialRequests.followFromFriendsAdapter(adapter.mainGroup, (BaseFragment) adapter.fragment, adapter, i, (new StringBuilder()).append("").append(((FriendsModel) adapter.dataList.get(i)).getUserId()).toString(), "2");
        adapter.mItemManger.removeShownLayouts(holder.swipeLayout);
        adapter.dataList.remove(i);
        adapter.notifyDataSetChanged();
        adapter.mItemManger.closeAllItems();
    }
}
