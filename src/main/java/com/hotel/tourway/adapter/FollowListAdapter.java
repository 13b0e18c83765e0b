/*
 * Backs a pull-to-refresh RecyclerView of users for a FollowFragment or a RecommendNearbyFragment.
 * Each row shows an avatar, nickname, sex icon, intro and follow button, plus a horizontal strip
 * of that user's photo works drawn by a nested PhotoWorksAdapter3. Refresh and load-more are
 * forwarded to whichever of those two fragments owns the adapter. A follow tap goes to
 * SocialRequests.followFromRecycler with the row index, and setFollowed lets callers change that
 * row's follow state. The user's isVerified flag serves as that follow state throughout.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.fragments.FollowFragment;
import com.hotel.tourway.fragments.RecommendNearbyFragment;
import com.hotel.tourway.models.FollowModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class FollowListAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {
    private Fragment fragment;
    private BaseFragmentActivity activity;
    /**
     * The empty initial list is replaced in the constructor by the caller's list, which is held by
     * reference and not copied. It may become null, which getFollowCount treats as zero rows.
     */
    private LinkedList<FollowModel> follows = new LinkedList<>();

    public FollowListAdapter(BaseFragmentActivity activity, Fragment fragment, LinkedList<FollowModel> follows) {
        this.activity = activity;
        this.fragment = fragment;
        this.follows = follows;
    }

    public FollowViewHolder createFollowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.masteruser_follow_list_item, parent, false);
        // A holder is created and stored in the view's tag only when the inflated view carries
        // none; otherwise the existing tag is reused.
        FollowViewHolder holder = (FollowViewHolder) view.getTag();
        if (holder == null) {
            holder = new FollowViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public int getFollowCount() {
        return follows == null ? 0 : follows.size();
    }

    @Override
    public int getItemCount() {
        return getFollowCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_user:
                // The button's tag is the row position set in bindFollowItem. The last argument is
                // "2" when the user is already marked followed and "1" otherwise, and the user
                // number is passed as a string.
                int index = Integer.parseInt(v.getTag().toString());
                SocialRequests.followFromRecycler(activity, (BaseFragment) fragment, this, index
                        , "" + follows.get(index).getUser().getUserNo()
                        , follows.get(index).getUser().isVerified() ? "2" : "1");
                break;
            case R.id.bg_show_info:
                // The container's tag is the user number set in bindFollowItem, unboxed here to
                // open that user's profile.
                int userNo = (int) v.getTag();
                activity.showUserProfileFragment("" + userNo);
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollowItem((FollowViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowHolder(parent, viewType);
    }

    /**
     * Stores the new follow state in the user's verified flag and redraws only that row, so the
     * button switches between the gray followed style and the blue follow style.
     */
    public void setFollowed(int position, boolean flag) {
        follows.get(position).getUser().setVerified(flag);
        notifyItemChanged(position);
    }

    /**
     * Every branch below writes its view, so a recycled row keeps nothing of the user it showed
     * before.
     */
    public void bindFollowItem(FollowViewHolder holder, int position) {
        FollowModel fw = follows.get(position);
        UserModel userModel = fw.getUser();
        // The avatar URL comes from getHometown. The size suffix is appended only when that URL is
        // non-empty; an empty one clears the image.
        if (!StringUtils.isEmpty(userModel.getHometown())) {
            holder.avatarView.setImageURI(Uri.parse(userModel.getHometown() + "?imageView2/0/w/114/h/114"));
        } else {
            holder.avatarView.setImageURI((Uri) null);
        }
        holder.nickNameView.setText(userModel.getSignature());
        // Level 1 shows the boy icon; any other level, including 0, shows the girl icon.
        if (userModel.getLevel() == 1) {
            holder.sexView.setImageResource(R.mipmap.boy);
        } else {
            holder.sexView.setImageResource(R.mipmap.girl);
        }
        // 判断是否为达人
        if (userModel.isOfficial()) {
            holder.distanceView.setText(activity.getString(R.string.master) + " " + userModel.getIntro());
        } else {
            holder.distanceView.setText(userModel.getIntro());
        }
        // 判断是否关注
        if (userModel.isVerified()) {
            holder.followButton.setBackgroundResource(R.drawable.gray_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow_success);
        } else {
            holder.followButton.setBackgroundResource(R.drawable.blue_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow);
        }
        // Tags carry what onClick needs: the position for the follow button and the user number
        // for the container.
        holder.followButton.setTag(position);
        holder.followButton.setOnClickListener(this);
        holder.photoWorksContainer.setTag(userModel.getUserNo());
        holder.photoWorksContainer.setOnClickListener(this);
        // A fresh PhotoWorksAdapter3 is built on every bind. A null or empty photo list hides the
        // strip instead.
        if (fw.getPhotoWorks() != null && fw.getPhotoWorks().size() > 0) {
            holder.photoWorksList.setVisibility(View.VISIBLE);
            PhotoWorksAdapter3 adapter = new PhotoWorksAdapter3(activity, fragment, fw.getPhotoWorks());
            holder.photoWorksList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            holder.photoWorksList.setVisibility(View.GONE);
        }
    }

    /**
     * Page 1 clears the old list and adopts the new one; any other page appends to the current
     * list, which must then be non-null. Both paths end with a full redraw. Example: 10 rows plus
     * page 2 with 10 more give 20 rows, and a later page 1 with 5 gives 5.
     */
    public void updateFollows(int page, LinkedList<FollowModel> follows) {
        if (page == 1) {
            if (this.follows != null) {
                this.follows.clear();
            }
            this.follows = follows;
        } else {
            this.follows.addAll(follows);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView headView) {
        // Pull-down resets the fragment to page 1 before reloading. Any other fragment type makes
        // this a no-op.
        if (fragment instanceof FollowFragment) {
            ((FollowFragment) fragment).setPage(1);
            ((FollowFragment) fragment).loadFollowers();
        } else if (fragment instanceof RecommendNearbyFragment) {
            ((RecommendNearbyFragment) fragment).setPage(1);
            ((RecommendNearbyFragment) fragment).loadData2();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView footView) {
        // Load-more reloads without touching the page, so the fragment's own page value decides
        // what is fetched.
        if (fragment instanceof FollowFragment) {
            ((FollowFragment) fragment).loadFollowers();
        } else if (fragment instanceof RecommendNearbyFragment) {
            ((RecommendNearbyFragment) fragment).loadData2();
        }
    }

    /**
     * Inner (non-static) so the constructor can use the adapter's activity for the horizontal
     * layout manager that each row's photo strip needs.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {
        public TextView nickNameView;
        public TextView distanceView;
        public ImageView sexView;
        public Button followButton;
        public SimpleDraweeView avatarView;
        public RecyclerView photoWorksList;
        public RelativeLayout photoWorksContainer;

        public FollowViewHolder(View itemView) {
            super(itemView);
            nickNameView = (TextView) itemView.findViewById(R.id.nick_name_show);
            distanceView = (TextView) itemView.findViewById(R.id.info_distance_show);
            sexView = (ImageView) itemView.findViewById(R.id.sex_show);
            followButton = (Button) itemView.findViewById(R.id.follow_user);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            photoWorksList = (RecyclerView) itemView.findViewById(R.id.photo_works_recyclerview);
            photoWorksContainer = (RelativeLayout) itemView.findViewById(R.id.bg_show_info);
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            photoWorksList.setLayoutManager(manager);
        }
    }
}
