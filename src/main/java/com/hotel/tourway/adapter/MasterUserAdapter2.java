/*
 * Shows users with an avatar, a name, a level-based icon, a text line built from getIntro and a
 * follow button. There are two click paths. A row click, handled by the FollowClickListener
 * attached in each holder's constructor, opens the profile of the user number stored as that row's
 * tag. A follow-button click, tagged with its position, checks login and then calls
 * SocialRequests.followFromRecycler with this adapter, the position, the user number and an action
 * code. On each model, isVerified holds the follow state; updateFollowState sets it for one
 * position and redraws that row.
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
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class MasterUserAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Package-visible so FollowClickListener can reach the activity to open a profile.
     */
    BaseFragmentActivity activity;
    private Fragment fragment;
    private List<UserModel> users;


    /**
     * 委托 createHolder(parent, viewType) 创建 ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 委托 bindHolder(holder, position) 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MasterUserViewHolder)holder,position);
    }

    /**
     * 最外层 构造函数
     */
    public MasterUserAdapter2(BaseFragmentActivity activity, Fragment fragment, List<UserModel> users) {
        this.activity = activity;
        this.fragment = fragment;
        this.users = users;
    }


    /************************************************************************/
    /**                     ViewHolder Definition                           */
    /************************************************************************/
    public class MasterUserViewHolder extends RecyclerView.ViewHolder {

        public ImageView sexIcon;
        public TextView distance;
        public TextView nickName;

        public Button followButton;

        public SimpleDraweeView headImage;


        public MasterUserViewHolder(View itemView) {
            super(itemView);

            nickName = (TextView) itemView.findViewById(R.id.nick_name_show);
            distance = (TextView) itemView.findViewById(R.id.info_distance_show);
            sexIcon = (ImageView) itemView.findViewById(R.id.sex_show);

            followButton = (Button) itemView.findViewById(R.id.follow_user);

            headImage = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);

            // The listener is created once per holder but reads the row's tag at click time, so a
            // recycled row opens whichever user bindHolder tagged it with last.
            itemView.setOnClickListener(new FollowClickListener(this, MasterUserAdapter2.this));
        }
    }

    /************************************************************************/
    /**                      Create ViewHolder                              */
    /************************************************************************/
    public MasterUserViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.masteruser_list_item, parent, false);
        // Always builds a new holder; no tag lookup is done.
        MasterUserViewHolder holder = new MasterUserViewHolder(v);

        return holder;
    }

    /************************************************************************/
    /**                      Bind ViewHolder                                */
    /************************************************************************/
    public void bindHolder(MasterUserViewHolder holder, int position) {

        UserModel model = (UserModel) users.get(position);

        // An empty getHometown clears the image. The suffix asks for a 114 by 114
        // rendition.
        if (!StringUtils.isEmpty(model.getHometown())) {
            holder.headImage.setImageURI(Uri.parse(model.getHometown() + "?imageView2/0/w/114/h/114"));
        } else {
            holder.headImage.setImageURI((Uri) null);
        }

        holder.nickName.setText(model.getSignature());

        // Level 1 shows the boy icon; any other level, including 0, shows the girl icon.
        if (model.getLevel() == 1) {
            holder.sexIcon.setImageResource(R.mipmap.boy);
        } else {
            holder.sexIcon.setImageResource(R.mipmap.girl);
        }

        // The text is the master string resource, a space, then getIntro.
        holder.distance.setText(activity.getString(R.string.master) + " " + model.getIntro());

        // isVerified true gives the grey button with the follow_success text; false gives the blue
        // button with the follow text.
        if (model.isVerified()) {
            holder.followButton.setBackgroundResource(R.drawable.gray_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow_success);
        } else {
            holder.followButton.setBackgroundResource(R.drawable.blue_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow);
        }

        // The position is read back with Integer.parseInt on the tag's text in onClick.
        holder.followButton.setTag(position);
        holder.followButton.setOnClickListener(this);

        // The user number tagged here is what FollowClickListener opens.
        holder.itemView.setTag(model.getUserNo());
    }

    public int getDataCount() {

        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemCount() {

        return getDataCount();
    }

    public void updateData(List<UserModel> data) {

        // No redraw is triggered here, so the caller must notify the adapter itself after swapping
        // the list.
        users = data;
    }

    public void updateFollowState(int position, boolean isFollowed) {
        // position must be a valid index into users.
        users.get(position).setVerified(isFollowed);
        notifyItemChanged(position);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.follow_user:
                // The follow request is sent only when checkLoginRequired returns true; otherwise
                // the click does nothing more here.
                if (activity.checkLoginRequired()) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // Sends action "2" when the user is already followed and "1" otherwise, with
                    // the user number as text. The fragment given to the constructor must be a
                    // BaseFragment, because of this cast.
                    SocialRequests.followFromRecycler(activity, (BaseFragment) fragment, this, position, "" + users.get(position).getUserNo(), users.get(position).isVerified() ? "2" : "1");
                }
                break;
        }
    }
}
