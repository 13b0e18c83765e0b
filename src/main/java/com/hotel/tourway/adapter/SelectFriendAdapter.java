/*
 * Adapter for picking friends from a list: each row shows the friend's avatar, the phone text, and
 * a check mark when the friend is marked checked. Tapping a row flips that friend's checked flag,
 * redraws the row, and hands the whole list back to a SelectFriendFragment owner, so the fragment
 * sees the current selection. setFriends replaces the list and redraws everything.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.SelectFriendFragment;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class SelectFriendAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private BaseFragmentActivity activity;
    private List<FriendsModel> friends;
    private Fragment fragment;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return inflateHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFriend((SelectFriendHolder) viewHolder, position); 
    }

    public SelectFriendAdapter(BaseFragmentActivity activity,Fragment fragment,List<FriendsModel> friends) {
        this.friends = friends;
        this.activity = activity;
        this.fragment = fragment;
    }

    public SelectFriendHolder inflateHolder(ViewGroup group, int viewType) {
        // The view is inflated with the activity as its context; a holder already stored as the
        // tag is reused, otherwise one is created and stored.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.select_friend_item,group,false);
        SelectFriendHolder holder = (SelectFriendHolder) convertView.getTag();
        if (holder == null) {
            holder = new SelectFriendHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    /**
     * The new list replaces the one held so far, which is left as it is. Then the whole list is
     * redrawn.
     */
    public void setFriends(List<FriendsModel> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public void bindFriend(SelectFriendHolder holder, int position) {
        FriendsModel friend = friends.get(position);
        // An empty avatar or phone clears the recycled view's previous image or text.
        if (!StringUtils.isEmpty(friend.getAvatar())) {
            holder.headImage.setImageURI(Uri.parse(friend.getAvatar()));
        } else {
            holder.headImage.setImageURI((Uri) null);
        }
        if (!StringUtils.isEmpty(friend.getPhone())) {
            holder.nickName.setText(friend.getPhone());
        } else {
            holder.nickName.setText("");
        }
        // Invisible rather than gone keeps the icon's space reserved, so the row layout stays the
        // same whether or not the friend is checked.
        if (friend.isChecked()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        // onClick reads this position back to find the friend.
        holder.clickItem.setOnClickListener(this);
        holder.clickItem.setTag(position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_item:
                // Unboxes the position set in bindFriend.
                int position = (int) v.getTag();
                FriendsModel friend = friends.get(position);
                // The flag lives on the model, so it survives row recycling; for example, tapping
                // an unchecked friend at position 2 checks it and redraws only row 2.
                friend.setChecked(!friend.isChecked());
                notifyItemChanged(position);
                // The same list object is passed, so the fragment sees the flag that was just
                // changed; other fragment types are not told.
                if (fragment instanceof SelectFriendFragment) {
                    ((SelectFriendFragment)fragment).setFriends(friends);
                }
                break;
        }
    }

    class SelectFriendHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView headImage;
        private TextView nickName;
        private ImageView selectedIcon;
        private LinearLayout clickItem;
        public SelectFriendHolder(View view) {
            super(view);
            this.headImage = (SimpleDraweeView)view.findViewById(R.id.head_image_show);
            this.nickName = (TextView)view.findViewById(R.id.nick_name_show);
            this.selectedIcon = (ImageView)view.findViewById(R.id.show_selected);
            this.clickItem = (LinearLayout)view.findViewById(R.id.click_item);
        }
    }
}
