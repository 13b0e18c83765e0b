/*
 * Backs a RecyclerView of users. Each row shows an avatar, nickname, sex icon, a master label with
 * the intro, and a follow button. A follow tap sends the row's user id and current follow state to
 * SocialRequests.followFromRecycler. setUserFollowed lets callers change that state, which is kept
 * in the user's verified flag, and redraw the row. Tapping the row itself goes through
 * UserItemClickListener, which reads the user id stored in the row's tag.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Fragment fragment;
    /**
     * Package-visible so UserItemClickListener can open profiles through it.
     */
    BaseFragmentActivity activity;
    private List<UserModel> users;

    public UserListAdapter(BaseFragmentActivity activity, Fragment fragment, List<UserModel> users) {
        this.activity = activity;
        this.fragment = fragment;
        this.users = users;
    }

    public UserViewHolder createUserHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.masteruser_list_item, parent, false);
        // Each created view gets a new holder; no tag lookup is done.
        return new UserViewHolder(view);
    }

    public void bindUserItem(UserViewHolder holder, int position) {
        UserModel userModel = users.get(position);
        // The head image URL is used unchanged, with no size suffix. An empty one shows the
        // packaged default head.
        if (!StringUtils.isEmpty(userModel.getHeadImageUrl())) {
            holder.avatarView.setImageURI(Uri.parse(userModel.getHeadImageUrl()));
        } else {
            holder.avatarView.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
        }
        holder.nickNameView.setText(userModel.getSignature());
        // Level 1 gives the boy icon; every other level gives the girl icon.
        if (userModel.getLevel() == 1) {
            holder.sexView.setImageResource(R.mipmap.boy);
        } else {
            holder.sexView.setImageResource(R.mipmap.girl);
        }
        // Unlike FollowListAdapter, every row gets the master prefix before the intro.
        holder.distanceView.setText(activity.getString(R.string.master) + " " + userModel.getIntro());
        // 判断是否关注
        if (userModel.isVerified()) {
            holder.followButton.setBackgroundResource(R.drawable.gray_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow_success);
        } else {
            holder.followButton.setBackgroundResource(R.drawable.blue_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow);
        }
        // The button's tag is the position for onClick. The row's tag is the user id, which
        // UserItemClickListener reads at click time, so it stays correct after rebinding.
        holder.followButton.setTag(position);
        holder.followButton.setOnClickListener(this);
        holder.itemView.setTag(userModel.getUserId());
    }

    public int getUserCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemCount() {
        return getUserCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUserItem((UserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    /**
     * Writes the follow state into the verified flag and redraws just that row so the button style
     * updates.
     */
    public void setUserFollowed(int position, boolean flag) {
        users.get(position).setVerified(flag);
        notifyItemChanged(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_user:
                int index = Integer.parseInt(v.getTag().toString());
                // The last argument is "2" when the user is already marked followed and "1"
                // otherwise.
                SocialRequests.followFromRecycler(activity, (BaseFragment) fragment, this, index
                        , "" + users.get(index).getUserId()
                        , users.get(index).isVerified() ? "2" : "1");
                break;
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nickNameView;
        public TextView distanceView;
        public ImageView sexView;
        public Button followButton;
        public SimpleDraweeView avatarView;

        public UserViewHolder(View itemView) {
            super(itemView);
            nickNameView = (TextView) itemView.findViewById(R.id.nick_name_show);
            distanceView = (TextView) itemView.findViewById(R.id.info_distance_show);
            sexView = (ImageView) itemView.findViewById(R.id.sex_show);
            followButton = (Button) itemView.findViewById(R.id.follow_user);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            // The row listener is installed once per holder. It reads the tag on each click, so
            // rebinding needs no new listener.
            itemView.setOnClickListener(new UserItemClickListener(this, UserListAdapter.this));
        }

    }
}
