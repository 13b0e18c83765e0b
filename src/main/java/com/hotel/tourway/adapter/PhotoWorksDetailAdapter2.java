/*
 * Feeds the detail screen of one photo work: position 0 is a header built from the PhotoWorksModel
 * and its activity list, and every later position is one comment, offset by one for the header.
 * The adapter holds the comments, the photo work and the activities; refreshData replaces or
 * extends them and addComment appends one comment, each followed by notifyDataSetChanged. Clicks
 * on the photo, avatars, reply text and reply-user name all go through the one onClick, which
 * reads the user number or UserModel that bindHolder stored in the view's tag. Pull-to-refresh and
 * load-more are passed on only when the fragment is a PhotoWorksDetailFragment.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.PhotoWorksDetailFragment;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommentModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.ImageModelConverter;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class PhotoWorksDetailAdapter2 extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {

    /**
     * Used for navigation, login checks, resources and the package name when binding and handling
     * clicks.
     */
    private BaseFragmentActivity activity;
    /**
     * Cast to PhotoWorksDetailFragment for reply input and for fetching pages.
     */
    private Fragment fragment;
    private PhotoWorksModel photoWorks;
    private List<ActivitysModel> activitys;
    /**
     * Comments in display order; adapter position p shows the comment at index p - 1.
     */
    private LinkedList<CommentModel> comments = new LinkedList<>();

    public PhotoWorksDetailAdapter2(BaseFragmentActivity activity, Fragment fragment, LinkedList<CommentModel> comments, PhotoWorksModel photoWorks, List<ActivitysModel> activitys) {
        this.activity = activity;
        this.fragment = fragment;
        this.comments = comments;
        this.photoWorks = photoWorks;
        this.activitys = activitys;
    }

    public PhotoWorksDetailHolder createHolder(ViewGroup parent, int viewType) {
        PhotoWorksDetailHolder holder;
        // Type 1 inflates a comment row and reuses a holder stored in the view's tag; type 0
        // inflates the header and always builds a fresh holder without storing it.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_item, parent, false);
            holder = (PhotoWorksDetailHolder) v.getTag();
            if (holder == null) {
                holder = new PhotoWorksDetailHolder(v);
                v.setTag(holder);
            }
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_works_detail_head, parent, false);
            holder = new PhotoWorksDetailHolder(v);
        } else {
            // Any type other than 0 or 1 is rejected, so getItemViewType and this method must stay
            // in step.
            throw new RuntimeException("There is no type that matches the type " + viewType +
                    " + make sure your using types correctly");
        }
        return holder;
    }

    // Type 0 is the photo works header, type 1 a comment row
    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    /**
     * A null list counts as zero comments, so the list still holds the header.
     */
    public int getCommentCount() {
        return comments == null ? 0 : comments.size();
    }

    // One extra item for the header
    @Override
    public int getItemCount() {
        return getCommentCount() + 1;
    }

    @Override
    public void onClick(View view) {
        // The header's author avatar and each comment avatar share the id head_image_show, so one
        // case serves both; in each its tag holds the user number.
        switch (view.getId()) {
            case R.id.photo_works_show:
                ImageModelConverter.showPhotoWorks(activity, photoWorks);
                break;
            case R.id.head_image_show:
                int userId = (int) view.getTag();
                activity.showUserProfileFragment("" + userId);
                break;
            case R.id.c_reply_text_show:
                // The reply UserModel comes from the tag bindHolder set on the reply text; nothing
                // happens unless checkLoginRequired returns true.
                if (activity.checkLoginRequired()) {
                    ((PhotoWorksDetailFragment) fragment).setReplyUser((UserModel) view.getTag());
                    ((PhotoWorksDetailFragment) fragment).toggleCommentInput();
                }
                break;
            case R.id.reply_user_name:
                int userId2 = 0;
                // A null tag is ignored; a tag equal to the stored "uId" value opens the user's
                // own page, any other opens that user's profile.
                if(view.getTag() != null){
                    userId2 = (int) view.getTag();
                    if (("" + userId2).equals(AppStorage.getValue("uId", ""))) {
                        activity.showMineFragment();
                    } else {
                        activity.showUserProfileFragment("" + userId2);
                    }
                }
                break;
        }
    }

    /**
     * Type 1 replaces the comments, the photo work and the activities together; any other type
     * only appends comments and keeps the current header data.
     */
    public void refreshData(int type, LinkedList<CommentModel> comments, PhotoWorksModel photoWorks, List<ActivitysModel> activitys) {
        if (type == 1) {
            if (this.comments != null) this.comments.clear();
            this.comments = comments;
            this.photoWorks = photoWorks;
            this.activitys = activitys;
        } else {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * The new comment goes to the end of the list, which is created first if it is null.
     */
    public void addComment(CommentModel comment, PhotoWorksModel photoWorksModel, List<ActivitysModel> activitys) {
        if(comments ==null) comments = new LinkedList<>();
        comments.add(comment);
        notifyDataSetChanged();
    }

    public void bindHolder(final PhotoWorksDetailHolder holder, int position) {
        // The header is bound only when a photo work is set; otherwise its views keep whatever the
        // layout shows.
        if (isHeaderPosition(position)) {
            if (photoWorks != null) {
                ViewGroup.LayoutParams imageParams = holder.photoWorksImage.getLayoutParams();
                // Height is three quarters of the current width, e.g. a width of 1080 px gives 810
                // px.
                imageParams.height = holder.photoWorksImage.getWidth() * 3 / 4;
                holder.photoWorksImage.setLayoutParams(imageParams);
                // The image URL is used as is; when it is empty the content field is used as the
                // URL, with a fixed query suffix appended.
                if (!StringUtils.isEmpty(photoWorks.getImageUrl())) {
                    holder.photoWorksImage.setImageURI(Uri.parse(photoWorks.getImageUrl()));
                } else if (!StringUtils.isEmpty(photoWorks.getContent())) {
                    holder.photoWorksImage.setImageURI(Uri.parse(photoWorks.getContent() + "?imageView2/0/w/1182/h/886"));
                }
                holder.photoWorksImage.setOnClickListener(this);
                UserModel user = photoWorks.getUser();
                if (user != null) {
                    if (!StringUtils.isEmpty(user.getHometown())) {

                        holder.photoWorksHeadImage.setImageURI(Uri.parse(user.getHometown() + "?imageView2/0/w/114/h/114"));
                        holder.photoWorksHeadImage.setTag(user.getUserNo());
                        holder.photoWorksHeadImage.setOnClickListener(this);

                    }
                    // A non-zero user number always gets the tag and the click listener, whether
                    // or not an avatar URL was found.
                    if (user.getUserNo() != 0) {
                        holder.photoWorksHeadImage.setTag(user.getUserNo());
                        holder.photoWorksHeadImage.setOnClickListener(this);
                    }
                    holder.photoWorksNickName.setText(user.getSignature());
                    // Created time and category are joined with no separator; when either is empty
                    // only the other shows.
                    String tText = "";
                    if (photoWorks != null) {
                        if (!StringUtils.isEmpty(photoWorks.getCreateTime())) {
                            tText = photoWorks.getCreateTime();
                        }
                        if (!StringUtils.isEmpty(photoWorks.getCategory())) {
                            tText = tText + photoWorks.getCategory();
                        }
                        holder.distanceText.setText(tText);
                        holder.distanceText.setSingleLine(true);

                    } else if (!StringUtils.isEmpty(photoWorks.getCategory())) {
                        holder.distanceText.setText(photoWorks.getCategory());
                    }
                }
                holder.photoWorksDesc.setText(photoWorks.getTitle());
                // The value of getPhotoUrl is what is passed to formatRelativeTime for the date
                // line.
                holder.dateText.setText(DeviceUtil.formatRelativeTime(activity, photoWorks.getPhotoUrl()));
                if (activitys != null && activitys.size() > 0) {
                    holder.activityRecyclerView.setVisibility(View.VISIBLE);
                    // A new nested adapter and layout manager are set on every header bind.
                    PhotoWorksDetailAdapter adapter = new PhotoWorksDetailAdapter(activitys);
                    holder.activityRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    holder.activityRecyclerView.setAdapter(adapter);
                    // Each activity row is 36dp high
                    int serverListHight = DeviceUtil.dpToPx(activity, 36.0F) * (activitys.size());
                    int listHight = serverListHight;
                    holder.activityRecyclerView.getLayoutParams().height = listHight;
                    adapter.notifyDataSetChanged();
                } else {
                    holder.activityRecyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            // Skips the header: adapter position 1 shows comments[0].
            CommentModel comment = comments.get(position - 1);
            UserModel commentUser = comment.getUser();
            if (commentUser != null) {
                // This tag is what the reply-text click hands to setReplyUser.
                holder.replyTextView.setTag(commentUser);
                if (!StringUtils.isEmpty(commentUser.getHometown())) {
                    holder.commentHeadImage.setImageURI(Uri.parse(commentUser.getHometown() + "?imageView2/0/w/114/h/114"));
                    holder.commentHeadImage.setTag(commentUser.getUserNo());
                    holder.commentHeadImage.setOnClickListener(this);
                } else {
                    // Without an avatar URL the default head image is shown and the tag and
                    // listener are cleared, so a recycled row does not open the previous user's
                    // profile.
                    holder.commentHeadImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                    holder.commentHeadImage.setTag(null);
                    holder.commentHeadImage.setOnClickListener(null);
                }
                holder.commentNickName.setText(commentUser.getSignature());
            }
            UserModel replyUser = comment.getReplyUser();
            if (replyUser != null) {
                // The reply prefix appears only when the replied-to user has a non-empty value
                // from getHometown; otherwise both views are cleared and hidden, as in the branch
                // for no reply user.
                if (!StringUtils.isEmpty(replyUser.getHometown())) {

                    holder.replyUserName.setTag(replyUser.getUserNo());
                    holder.replyUserName.setOnClickListener(this);
                    holder.replyUserName.setText(replyUser.getSignature() + " :");
                    holder.replyLabel.setText(activity.getString(R.string.reply));
                    holder.replyUserName.setVisibility(View.VISIBLE);
                    holder.replyLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.replyUserName.setText("");
                    holder.replyLabel.setText("");
                    holder.replyUserName.setVisibility(View.GONE);
                    holder.replyLabel.setVisibility(View.GONE);
                }
            } else {
                holder.replyUserName.setText("");
                holder.replyLabel.setText("");
                holder.replyUserName.setVisibility(View.GONE);
                holder.replyLabel.setVisibility(View.GONE);
            }

            holder.commentDetail.setText(comment.getContent());
            holder.commentDetail.setSingleLine(true);
            holder.commentDatetime.setText(DeviceUtil.formatRelativeTime(activity, comment.getCreateTime()));
            // The listener is set on every comment row, even when no user, and so no tag, was set
            // for it in this bind.
            holder.replyTextView.setOnClickListener(this);
        }
    }

    /**
     * One holder type serves both layouts; each layout's views are looked up by id, so the fields
     * for the other layout's views are unused for that row.
     */
    public class PhotoWorksDetailHolder extends RecyclerView.ViewHolder {

        private TextView replyLabel;
        private TextView replyUserName;
        private TextView commentNickName;
        private TextView commentDatetime;
        private TextView commentDetail;
        private TextView replyTextView;
        private SimpleDraweeView commentHeadImage;

        private TextView photoWorksNickName;
        private TextView distanceText;
        private TextView dateText;
        private TextView photoWorksDesc;
        private SimpleDraweeView photoWorksHeadImage;
        private SimpleDraweeView photoWorksImage;
        private RecyclerView activityRecyclerView;
        private View dividerLine;


        public PhotoWorksDetailHolder(View itemView) {
            super(itemView);
            replyLabel = (TextView) itemView.findViewById(R.id.reply);
            replyUserName = (TextView) itemView.findViewById(R.id.reply_user_name);
            commentNickName = (TextView) itemView.findViewById(R.id.c_nick_name_show);
            commentDatetime = (TextView) itemView.findViewById(R.id.c_datetime_show);
            commentDetail = (TextView) itemView.findViewById(R.id.c_comment_detail_show);
            replyTextView = (TextView) itemView.findViewById(R.id.c_reply_text_show);
            commentHeadImage = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            photoWorksNickName = (TextView) itemView.findViewById(R.id.nick_name_show);
            distanceText = (TextView) itemView.findViewById(R.id.info_distance_show);
            dateText = (TextView) itemView.findViewById(R.id.date_show);
            photoWorksDesc = (TextView) itemView.findViewById(R.id.photo_works_desc_show);
            // Same id as commentHeadImage, so in a header holder both fields hold the same avatar
            // view.
            photoWorksHeadImage = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            photoWorksImage = (SimpleDraweeView) itemView.findViewById(R.id.photo_works_show);
            dividerLine = itemView.findViewById(R.id.view_line_01);
            activityRecyclerView = (RecyclerView) itemView.findViewById(R.id.activity_recyclerview);
        }
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView v, RefreshView headerView) {
        // Sets the page to 1 before requestDetail, so refresh reloads from the first page.
        if (fragment instanceof PhotoWorksDetailFragment) {
            ((PhotoWorksDetailFragment) fragment).setPage(1);
            ((PhotoWorksDetailFragment) fragment).requestDetail();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView v, LoadMoreView footerView) {
        // Calls requestDetail without resetting the page, so the fragment fetches from its current
        // page.
        if (fragment instanceof PhotoWorksDetailFragment) {
            ((PhotoWorksDetailFragment) fragment).requestDetail();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((PhotoWorksDetailHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createHolder(parent, i);
    }

}
