/*
 * Pull-to-refresh list adapter that shows users as rows with an avatar, a name, a boy or girl
 * icon, a description line and a follow button. Rows come from a LinkedList that updateUsers
 * replaces on page 1 and extends on later pages, while the refresh and load-more gestures are
 * passed to the owning fragment's fetchList. A tap on the follow button starts a follow request
 * through SocialRequests, and a tap on the row opens that user's profile. setFollowed sets one
 * row's follow state and redraws it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.fragments.MasterUserFragment;
import com.hotel.tourway.fragments.MyFansFragment;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class MasterUserAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {
    private BaseFragmentActivity activity;
    private Fragment fragment;
    /**
     * The constructor and page-1 updates take the caller's list object by reference rather than
     * copying it, so changes made to that list elsewhere show up in these rows.
     */
    private LinkedList<UserModel> users = new LinkedList<UserModel>();
    private boolean masterMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return inflateHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindUser((MasterUserHolder) viewHolder, position);
    }


    public MasterUserAdapter(BaseFragmentActivity activity, Fragment fragment, LinkedList<UserModel>
            users, boolean masterMode) {
        this.activity = activity;
        this.fragment = fragment;
        this.users = users;
        this.masterMode = masterMode;
    }

    /**
     * A holder already stored as the view's tag is reused; otherwise a new one is built and stored
     * as the tag.
     */
    public MasterUserHolder inflateHolder(ViewGroup parent, int viewType) {
        View MasterUserView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.masteruser_list_item,
                        parent, false);
        MasterUserHolder holder = (MasterUserHolder) MasterUserView.getTag();
        if (holder == null) {
            holder = new MasterUserHolder(MasterUserView);
            MasterUserView.setTag(holder);
        }

        return holder;
    }

    /**
     * A null list counts as zero rows, so the view shows an empty list instead of failing.
     */
    public int countUsers() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemCount() {
        return countUsers();
    }

    @Override
    public void onClick(View v) {
        // Both cases read back a tag set in bindUser: the follow button carries the row position,
        // and the container carries the user number.
        switch (v.getId()) {
            case R.id.follow_user:
                // Nothing happens unless checkLoginRequired returns true.
                if (activity.checkLoginRequired()) {
                    // The tag is the boxed position from bindUser; toString followed by parseInt
                    // turns it back into an int index.
                    int tag = Integer.parseInt(v.getTag().toString());
                    // The follow type sent is "2" when the user is already marked verified and "1"
                    // otherwise; for example, a verified user at position 3 sends that user's
                    // number with "2".
                    SocialRequests.followFromPullList(activity, (BaseFragment) fragment, this, tag,
                            users.get(tag).getUserNo() + "", users.get(tag).isVerified() ? "2" : "1");
                }
                break;
            case R.id.user_container:
                // This tag is a user number, not a position, so it goes straight into the profile
                // request as a string.
                int data = (Integer) v.getTag();
                activity.showUserProfileFragment(data + "");
                break;
        }
    }

    public void bindUser(MasterUserHolder holder, int position) {
        UserModel user = users.get(position);
        // The hometown value is used as the avatar URL, and the suffix asks for a 114 by 114
        // image; an empty value falls back to the bundled default head picture.
        if (!StringUtils.isEmpty(user.getHometown())) {
            holder.headImage.setImageURI(Uri.parse(user.getHometown() + "?imageView2/0/w/114/h" +
                    "/114"));
        } else {
            holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38,
                    activity.getPackageName()));
        }
        holder.nickName.setText(user.getSignature());
        // Level 1 shows the boy icon; any other level, including 0, shows the girl icon.
        if (user.getLevel() == 1) {
            holder.sexIcon.setImageResource(R.mipmap.boy);
        } else {
            holder.sexIcon.setImageResource(R.mipmap.girl);
        }
        // Official users get the localized master label and a space in front of the intro text.
        if (user.isOfficial()) {
            holder.distanceText.setText(activity.getString(R.string.master) + " "+user.getIntro());
        } else {
            holder.distanceText.setText(user.getIntro());
        }
        // Visibility and both button states are set on every bind because the row view may be
        // recycled from another user.
        holder.followButton.setVisibility(View.VISIBLE);
        if (user.isVerified()) {
            holder.followButton.setBackgroundResource(R.drawable.gray_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow_success);
        } else {
            holder.followButton.setBackgroundResource(R.drawable.blue_shape_btn_corners_11);
            holder.followButton.setText(R.string.follow);
        }

        // The position and the user number stored here are the values onClick reads back.
        holder.followButton.setTag(position);
        holder.followButton.setOnClickListener(this);
        holder.userContainer.setTag(user.getUserNo());
        holder.userContainer.setOnClickListener(this);
    }

    /**
     * Page 1 empties the held list and then adopts the new one, while any other page number
     * appends to the held list; for example, page 1 with 20 users shows 20 rows, and page 2 with
     * 20 more shows 40.
     */
    public void updateUsers(int pageNumber, LinkedList<UserModel> users) {
        if (pageNumber == 1) {
            if (this.users != null) {
                this.users.clear();
            }
            this.users = users;
        } else {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView recyclerView,
            RefreshView refreshView) {
        // Refresh resets the fragment's page to 1 before fetching; only the two fragment types
        // checked here react, and any other fragment does nothing.
        if (fragment instanceof MasterUserFragment) {
            ((MasterUserFragment) fragment).setPageNumber(1);
            ((MasterUserFragment) fragment).fetchList();
        } else if (fragment instanceof MyFansFragment) {
            ((MyFansFragment) fragment).setPageNumber(1);
            ((MyFansFragment) fragment).fetchList();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView recyclerView, LoadMoreView loadMoreView) {
        // Load-more fetches without touching the page number, so the fragment decides which page
        // comes next.
        if (fragment instanceof MasterUserFragment) {
            ((MasterUserFragment) fragment).fetchList();
        } else if (fragment instanceof MyFansFragment) {
            ((MyFansFragment) fragment).fetchList();
        }
    }

    /**
     * Stores the follow state in the verified flag that bindUser reads, then redraws only that
     * row.
     */
    public void setFollowed(int position, boolean followed) {
        users.get(position).setVerified(followed);
        notifyItemChanged(position);
    }

    public class MasterUserHolder extends RecyclerView.ViewHolder {
        public TextView nickName;
        public TextView distanceText;
        public ImageView sexIcon;
        public Button followButton;
        public RelativeLayout userContainer;
        public SimpleDraweeView headImage;
        public View divider;
        public View dividerBottom;


        public MasterUserHolder(View view) {
            super(view);
            this.nickName = (TextView) view.findViewById(R.id.nick_name_show);
            this.distanceText = (TextView) view.findViewById(R.id.info_distance_show);
            this.sexIcon = (ImageView) view.findViewById(R.id.sex_show);
            this.followButton = (Button) view.findViewById(R.id.follow_user);
            this.userContainer = (RelativeLayout) view.findViewById(R.id.user_container);
            this.headImage = (SimpleDraweeView) view.findViewById(R.id.head_image_show);

            // The top divider is hidden and the bottom one shown for every row.
            this.divider = view.findViewById(R.id.view_line);
            this.divider.setVisibility(View.GONE);
            this.dividerBottom = view.findViewById(R.id.view_line_01);
            this.dividerBottom.setVisibility(View.VISIBLE);
        }
    }
}
