/*
 * Drives a pull-to-refresh RecyclerView for one activity's detail screen. Adapter position 0 is a
 * header bound from the activity model. Every later position is a row showing two photo works side
 * by side, so row p holds list indices 2p-2 and 2p-1. The photo list and the model are shared
 * state, replaced or extended through updateData. Pull-to-refresh and load-more both call back
 * into the owning fragment, which must be an ActivityDetailFragment. A single onClick handles
 * every clickable child by switching on the view id and reading back what bindHolder stored in
 * view tags.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.ActivityDetailFragment;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class ActivityDetailAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {

    /**
     * Host activity used to open other fragments, to check login, to look up strings and to supply
     * the package name for the default avatar resource.
     */
    private BaseFragmentActivity activity;

    /**
     * Package-private so SubmitClickListener can reach it. onRefresh, onLoadMore and that listener
     * all cast it to ActivityDetailFragment, so any other Fragment type fails there with
     * ClassCastException.
     */
    Fragment fragment;

    /**
     * Photo works in display order, two per grid row. It may be null, in which case only the
     * header row is counted.
     */
    private List<PhotoWorksModel> photoWorks;

    /**
     * Source of every header field; bindHolder leaves the header unbound while it is null.
     */
    private ActivitysModel activityModel;

    public ActivityDetailAdapter(BaseFragmentActivity activity, Fragment fragment, ActivitysModel activityModel, List<PhotoWorksModel> photoWorks) {
        this.activity = activity;
        this.fragment = fragment;
        this.photoWorks = photoWorks;
        this.activityModel = activityModel;
    }

    /**
     * Page 1 replaces both the list and the model, while any other page only appends to the
     * current list and keeps the model. For page 1 the incoming list must not be the list already
     * held, because the old list is cleared before the reference is swapped. For later pages the
     * current list must be non-null, or addAll throws.
     */
    public void updateData(int page, List<PhotoWorksModel> photoWorks, ActivitysModel activityModel) {
        if (page == 1) {
            if (this.photoWorks != null) {
                this.photoWorks.clear();
            }
            this.photoWorks = photoWorks;
            this.activityModel = activityModel;
        } else {
            this.photoWorks.addAll(photoWorks);
        }

        // Rebinds every row including the header, since a page can change both the model and how
        // many grid rows are needed.
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Each case reads back whatever bindHolder put in the view's tag. Clicks from views whose
        // id matches no case, such as the grid's joined and number areas, are ignored.
        switch (v.getId()) {
            case R.id.photo_works_show:
                int position = (Integer) v.getTag();
                // The tag is the adapter row, and the left photo of row p is at index (p-1)*2, so
                // row 3 gives index 4.
                position = (position - 1) * 2;
                PhotoWorksModel photoWorksDetail = photoWorks.get(position);
                activity.showPhotoWorkDetailFragment(photoWorksDetail);
                break;

            case R.id.photo_works_show1:
                position = (Integer) v.getTag();
                // The right photo is one past the left, so row 3 gives index 5.
                position = (position - 1) * 2 + 1;
                PhotoWorksModel photoWorksDetail1 = photoWorks.get(position);
                activity.showPhotoWorkDetailFragment(photoWorksDetail1);
                break;
            case R.id.cover_head_image_show:
                // The tag comes from the cover photo's getType() in bindHolder and must be an
                // Integer, or this cast throws.
                int type = (Integer) v.getTag();
                activity.showUserProfileFragment(type + "");
                break;
            case R.id.back:
                // Conversations are refreshed before the fragment is popped, and the immediate pop
                // removes it synchronously.
                SocialRequests.refreshConversation();
                fragment.getFragmentManager().popBackStackImmediate();
                break;

            case R.id.activity_remind:
                // The dialog only opens when checkLoginRequired returns true. Submit has
                // SubmitClickListener call the fragment's remindActivity, while cancel only
                // dismisses.
                if (activity.checkLoginRequired()) {
                    new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(activity)
                            .setTitle(R.string.title_tip)
                            .setMessage(R.string.remaind_content)
                            .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                            .setPositiveButton(R.string.submit, new SubmitClickListener(this))
                            .show();

                }
                break;

            case R.id.activity_share:
                if (activity.checkLoginRequired()) {
                    // Both a true login check and a loaded model are needed, and the model is
                    // handed to the publish screen.
                    if (activityModel != null) {
                        activity.showPhotoPublishFragment(1,"3",null,null,activityModel);
                    }
                }
                break;

            case R.id.activity_covert_image_show:
                // activityModel must be non-null here, since bindHolder attaches this listener
                // only while binding a non-null model. The tap opens the cover photo only when it
                // has content, the same test bindHolder uses when it picks the cover image.
                PhotoWorksModel photo = activityModel.getPhoto();
                if (photo != null && !StringUtils.isEmpty(photo.getContent())) {
                    activity.showPhotoWorkDetailFragment(photo);
                }
                break;
            case R.id.show_all_description:
                ActivityViewHolder holder = (ActivityViewHolder) v.getTag();
                // The expanded or collapsed state is read from the link's current text rather than
                // a field, so the expand branch runs only while the text equals the
                // show_all_detail string exactly.
                if (holder.showAllText.getText().toString().equals(activity.getString(R.string.show_all_detail))) {
                    holder.descriptionText.setMaxLines(1000);
                    holder.showAllText.setText(activity.getString(R.string.hidden_all_detail));
                } else {
                    holder.descriptionText.setMaxLines(3);
                    holder.showAllText.setText(activity.getString(R.string.show_all_detail));
                }
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ActivityViewHolder createHolder(ViewGroup parent, int type) {
        ActivityViewHolder holder;
        // Type 1 is a grid row and type 0 the header, matching getItemViewType; any other value
        // throws.
        if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_works_list_item_activity, parent, false);
            // A freshly inflated view normally has no tag unless the layout sets one, so the
            // holder is usually created here and stored in the tag.
            holder = (ActivityViewHolder) view.getTag();
            if (holder == null) {
                holder = new ActivityViewHolder(view);
                view.setTag(holder);
            }
        } else if (type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activitys_detail_head, parent, false);
            holder = new ActivityViewHolder(view);
        } else {

            throw new RuntimeException("There is no type that matches the type "
                    + type + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ActivityViewHolder) holder, position);
    }

    public void bindHolder(ActivityViewHolder holder, int position) {
        // Position 0 binds the header from activityModel, and every other position binds a grid
        // row from photoWorks.
        if (isHeaderPosition(position)) {
            if (activityModel != null) {
                PhotoWorksModel photo = activityModel.getPhoto();
                // The cover prefers the photo's content URL and falls back to the share URL. With
                // neither, the image is left unchanged.
                if (photo != null && !StringUtils.isEmpty(photo.getContent())) {
                    holder.coverImage.setImageURI(Uri.parse(photo.getContent()));
                } else if (!StringUtils.isEmpty(activityModel.getShareUrl())) {
                    holder.coverImage.setImageURI(Uri.parse(activityModel.getShareUrl()));
                }
                // Attached even when the cover has no content, because onClick checks the photo
                // again before opening it.
                holder.coverImage.setOnClickListener(this);

                if (!StringUtils.isEmpty(activityModel.getLocation())) {
                    holder.titleText.setText(activityModel.getLocation());
                }

                if (!StringUtils.isEmpty(activityModel.getTitle())) {
                    holder.descriptionText.setText(activityModel.getTitle());
                }

                // Without a cover photo the author row is made INVISIBLE, which keeps its space in
                // the header.
                if (photo != null) {
                    holder.userInfoLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(photo.getDistrict())) {
                        // Only a district URL makes the head image clickable. With the default
                        // avatar no tag or listener is set here, so a tap does nothing.
                        holder.coverHeadImage.setImageURI(Uri.parse(photo.getDistrict() + "?imageView2/0/w/54/h/54"));
                        holder.coverHeadImage.setTag(photo.getType());
                        holder.coverHeadImage.setOnClickListener(this);
                    } else {
                        holder.coverHeadImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                    }

                    if (!StringUtils.isEmpty(photo.getCity())) {
                        holder.authorNameText.setText(photo.getCity());
                    }

                    // The time line needs both parts: photoUrl, which DateUtil formats, must be
                    // non-empty and not the literal text null, and createTime must be non-empty.
                    // The text becomes the formatted photoUrl, the yu string and createTime,
                    // separated by spaces. If formatting yields an empty string, the text view is
                    // left unchanged.
                    if (!StringUtils.isEmpty(photo.getPhotoUrl()) && !photo.getPhotoUrl().equals("null") && !StringUtils.isEmpty(photo.getCreateTime())) {
                        String createTimeStr = DateUtil.dateFormat(photo.getPhotoUrl());
                        if (!StringUtils.isEmpty(createTimeStr)) {
                            String middleStr = activity.getResources().getString(R.string.yu);
                            holder.timeText.setText(createTimeStr + " " + middleStr + " " + photo.getCreateTime());
                        }
                    }
                } else {
                    holder.userInfoLayout.setVisibility(View.INVISIBLE);
                }

                // The reward text is built only when coverUrl is non-empty. It is coverUrl, a
                // space, then getPhone and getAddress each formatted as yy-MM-dd and joined by the
                // zhi string, then a new line and the label.
                if (!StringUtils.isEmpty(activityModel.getCoverUrl())) {
                    String startTime = DateUtil.dateFormat(activityModel.getPhone(), "yy-MM-dd");
                    String endTime = DateUtil.dateFormat(activityModel.getAddress(), "yy-MM-dd");
                    String reward = activityModel.getCoverUrl() + " " + startTime + fragment.getResources().getString(R.string.zhi) + endTime + "\n" + activityModel.getLabel();
                    holder.rewardText.setText(reward);
                }

                // A pinned activity hides the remind button; INVISIBLE rather than GONE keeps its
                // space in the layout.
                if (activityModel.isPinned()) {
                    holder.remindImage.setVisibility(View.INVISIBLE);
                } else {
                    holder.remindImage.setVisibility(View.VISIBLE);
                }

                holder.backButton.setOnClickListener(this);
                holder.remindImage.setOnClickListener(this);
                holder.shareImage.setOnClickListener(this);
                // The show-all link carries its own holder so onClick can toggle this header's
                // description.
                holder.showAllText.setTag(holder);
                holder.showAllText.setOnClickListener(this);

            }
        } else {
            // With no photo works nothing is bound and the row keeps whatever it showed before.
            if (photoWorks == null || photoWorks.size() == 0) {
                return;
            }

            // True while the row holds two full items, that is while position <= size/2. With 5
            // works, rows 1 and 2 pass because 5/2 is 2, and row 3 falls to the else branch.
            if (photoWorks.size() / 2 - position >= 0) {
                // Made visible again because a recycled holder may come from an odd last row,
                // where the right column was hidden.
                holder.rootContainer1.setVisibility(View.VISIBLE);
                PhotoWorksModel photoWorksModel = photoWorks.get(position * 2 - 2);
                PhotoWorksModel photoWorksModel1 = photoWorks.get(position * 2 - 1);

                if (!StringUtils.isEmpty(photoWorksModel.getContent())) {
                    holder.photoImage.setImageURI(Uri.parse(photoWorksModel.getContent() + "?imageView2/0/w/576/h/432"));
                } else {
                    holder.photoImage.setImageURI((Uri) null);
                }

                if (!StringUtils.isEmpty(photoWorksModel1.getContent())) {
                    holder.photoImage1.setImageURI(Uri.parse(photoWorksModel1.getContent() + "?imageView2/0/w/576/h/432"));
                } else {
                    holder.photoImage1.setImageURI((Uri) null);
                }

                holder.numberText.setText(photoWorksModel.getViewCount() + "");
                holder.numberText1.setText(photoWorksModel1.getViewCount() + "");

                if (!StringUtils.isEmpty(photoWorksModel.getKeyword())) {
                    holder.joinedText.setText(photoWorksModel.getKeyword());
                } else {
                    holder.joinedText.setText("");
                }

                if (!StringUtils.isEmpty(photoWorksModel1.getKeyword())) {
                    holder.joinedText1.setText(photoWorksModel1.getKeyword());
                } else {
                    holder.joinedText1.setText("");
                }

                if (!StringUtils.isEmpty(photoWorksModel.getCategory())) {
                    holder.nearByText.setText(photoWorksModel.getCategory());
                } else {
                    holder.nearByText.setText("");
                }

                if (!StringUtils.isEmpty(photoWorksModel1.getCategory())) {
                    holder.nearByText1.setText(photoWorksModel1.getCategory());
                } else {
                    holder.nearByText1.setText("");
                }

                UserModel user = photoWorksModel.getUser();
                UserModel user1 = photoWorksModel1.getUser();
                // Avatar, gender icon and nickname are reset before the user checks, so a recycled
                // holder never shows the previous row's user when a field is missing.
                holder.sexImage.setImageDrawable(null);
                holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                holder.nickNameText.setText("");
                holder.sexImage1.setImageDrawable(null);
                holder.headImage1.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                holder.nickNameText1.setText("");
                if (user != null) {
                    if (!StringUtils.isEmpty(user.getBio())) {
                        // Any non-empty bio other than male gets the girl icon.
                        if (user.getBio().equals("male")) {
                            holder.sexImage.setImageResource(R.mipmap.boy);
                        } else {
                            holder.sexImage.setImageResource(R.mipmap.girl);
                        }
                    }

                    if (!StringUtils.isEmpty(user.getHometown())) {
                        // The avatar URL comes from getHometown, with the same 54/54 suffix the
                        // header avatar uses.
                        String url = user.getHometown() + "?imageView2/0/w/54/h/54";
                        holder.headImage.setImageURI(Uri.parse(url));
                    } else {
                        holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                    }

                    if (!StringUtils.isEmpty(user.getSignature())) {
                        holder.nickNameText.setText(user.getSignature());
                    }
                }

                if (user1 != null) {
                    if (!StringUtils.isEmpty(user1.getBio())) {
                        if (user1.getBio().equals("male")) {
                            holder.sexImage1.setImageResource(R.mipmap.boy);
                        } else {
                            holder.sexImage1.setImageResource(R.mipmap.girl);
                        }
                    }

                    if (!StringUtils.isEmpty(user1.getHometown())) {
                        String url = user1.getHometown() + "?imageView2/0/w/54/h/54";
                        holder.headImage1.setImageURI(Uri.parse(url));
                    } else {
                        holder.headImage1.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                    }

                    if (!StringUtils.isEmpty(user1.getSignature())) {
                        holder.nickNameText1.setText(user1.getSignature());
                    }
                }

                holder.joinedClick.setOnClickListener(this);
                holder.numberClick.setOnClickListener(this);
                // Both photos carry the row position, not a list index; onClick turns it into 2p-2
                // or 2p-1.
                holder.photoImage.setTag(position);
                holder.photoImage.setOnClickListener(this);

                holder.joinedClick1.setOnClickListener(this);
                holder.numberClick1.setOnClickListener(this);
                holder.photoImage1.setTag(position);
                holder.photoImage1.setOnClickListener(this);

            } else {
                // With an even size every data row passes the check above, so this branch runs
                // only for the last row of an odd list, which holds index size-1 alone. With 5
                // works, row 3 binds index 4.
                if (photoWorks.size() % 2 == 1) {
                    PhotoWorksModel photoWorksModel = photoWorks.get(position * 2 - 2);

                    if (!StringUtils.isEmpty(photoWorksModel.getContent())) {
                        holder.photoImage.setImageURI(Uri.parse(photoWorksModel.getContent() + "?imageView2/0/w/576/h/432"));
                    } else {
                        holder.photoImage.setImageURI((Uri) null);
                    }

                    holder.numberText.setText(photoWorksModel.getViewCount() + "");

                    if (!StringUtils.isEmpty(photoWorksModel.getKeyword())) {
                        holder.joinedText.setText(photoWorksModel.getKeyword());
                    } else {
                        holder.joinedText.setText("");
                    }

                    if (!StringUtils.isEmpty(photoWorksModel.getCategory())) {
                        holder.nearByText.setText(photoWorksModel.getCategory());
                    } else {
                        holder.nearByText.setText("");
                    }

                    UserModel user = photoWorksModel.getUser();
                    holder.sexImage.setImageDrawable(null);
                    holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                    holder.nickNameText.setText("");
                    if (user != null) {
                        if (!StringUtils.isEmpty(user.getBio())) {
                            if (user.getBio().equals("male")) {
                                holder.sexImage.setImageResource(R.mipmap.boy);
                            } else {
                                holder.sexImage.setImageResource(R.mipmap.girl);
                            }
                        }

                        if (!StringUtils.isEmpty(user.getHometown())) {
                            String url = user.getHometown() + "?imageView2/0/w/54/h/54";
                            holder.headImage.setImageURI(Uri.parse(url));
                        } else {
                            holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                        }

                        if (!StringUtils.isEmpty(user.getSignature())) {
                            holder.nickNameText.setText(user.getSignature());
                        }
                    }

                    holder.joinedClick.setOnClickListener(this);
                    holder.numberClick.setOnClickListener(this);
                    holder.photoImage.setTag(position);
                    holder.photoImage.setOnClickListener(this);
                    // INVISIBLE keeps the right column's space in the row while hiding the stale
                    // content of a recycled holder.
                    holder.rootContainer1.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 for the header at position 0 and type 1 for every grid row, the two values
        // createHolder accepts.
        if (isHeaderPosition(position))
            return 0;
        return 1;
    }

    /**
     * One holder type serves both layouts. findViewById returns null for ids missing from the
     * inflated layout, so header fields are null in grid holders and grid fields are null in the
     * header holder. Each bind path touches only the fields of its own layout.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView photoImage;
        private SimpleDraweeView headImage;
        private ImageView joinedImage;
        private ImageView sexImage;
        private TextView joinedText;
        private TextView numberText;
        private TextView nickNameText;
        private TextView nearByText;
        private LinearLayout numberClick;
        private LinearLayout joinedClick;

        /**
         * Fields ending in 1 mirror the ones above for the right column of a grid row.
         */
        private SimpleDraweeView photoImage1;
        private SimpleDraweeView headImage1;
        private ImageView joinedImage1;
        private ImageView sexImage1;
        private TextView joinedText1;
        private TextView numberText1;
        private TextView nickNameText1;
        private TextView nearByText1;
        private LinearLayout numberClick1;
        private LinearLayout joinedClick1;
        private LinearLayout rootContainer1;

        private LinearLayout userInfoLayout;

        private ImageButton backButton;
        private ImageView remindImage;
        private ImageView shareImage;
        private TextView titleText;//Title of describing the activity
        private TextView rewardText;
        private TextView authorNameText;
        private TextView timeText;
        private TextView descriptionText;
        private TextView showAllText;
        private SimpleDraweeView coverHeadImage;
        private SimpleDraweeView coverImage;

        public ActivityViewHolder(View v) {
            super(v);

            photoImage = (SimpleDraweeView) v.findViewById(R.id.photo_works_show);
            headImage = (SimpleDraweeView) v.findViewById(R.id.head_image_show);
            joinedImage = (ImageView) v.findViewById(R.id.joind_image_show);
            sexImage = (ImageView) v.findViewById(R.id.sex_show);
            joinedText = (TextView) v.findViewById(R.id.joind_show);
            numberText = (TextView) v.findViewById(R.id.number_show);
            nickNameText = (TextView) v.findViewById(R.id.nick_name_show);
            nearByText = (TextView) v.findViewById(R.id.near_by_show);
            numberClick = (LinearLayout) v.findViewById(R.id.number_click);
            joinedClick = (LinearLayout) v.findViewById(R.id.joind_click);

            photoImage1 = (SimpleDraweeView) v.findViewById(R.id.photo_works_show1);
            headImage1 = (SimpleDraweeView) v.findViewById(R.id.head_image_show1);
            joinedImage1 = (ImageView) v.findViewById(R.id.joind_image_show1);
            sexImage1 = (ImageView) v.findViewById(R.id.sex_show1);
            joinedText1 = (TextView) v.findViewById(R.id.joind_show1);
            numberText1 = (TextView) v.findViewById(R.id.number_show1);
            nickNameText1 = (TextView) v.findViewById(R.id.nick_name_show1);
            nearByText1 = (TextView) v.findViewById(R.id.near_by_show1);
            numberClick1 = (LinearLayout) v.findViewById(R.id.number_click1);
            joinedClick1 = (LinearLayout) v.findViewById(R.id.joind_click1);
            rootContainer1 = (LinearLayout) v.findViewById(R.id.root_container1);

            userInfoLayout = (LinearLayout) v.findViewById(R.id.user_info_lin);

            backButton = (ImageButton) v.findViewById(R.id.back);
            remindImage = (ImageView) v.findViewById(R.id.activity_remind);
            shareImage = (ImageView) v.findViewById(R.id.activity_share);
            titleText = (TextView) v.findViewById(R.id.title_show);
            rewardText = (TextView) v.findViewById(R.id.reward_show);
            authorNameText = (TextView) v.findViewById(R.id.author_name);
            timeText = (TextView) v.findViewById(R.id.time_ads);
            descriptionText = (TextView) v.findViewById(R.id.activity_description_show);
            showAllText = (TextView) v.findViewById(R.id.show_all_description);
            coverHeadImage = (SimpleDraweeView) v.findViewById(R.id.cover_head_image_show);
            coverImage = (SimpleDraweeView) v.findViewById(R.id.activity_covert_image_show);
        }
    }

    /**
     * Only position 0 is the header, so every grid row's position is one more than its row index.
     */
    private boolean isHeaderPosition(final int pos) {
        return pos == 0;
    }

    /**
     * Rows needed for the grid, not counting the header; a null list gives 0.
     */
    public int getDataRowCount() {
        if (photoWorks == null) {
            return 0;
        }
        return countRows(photoWorks.size());
    }

    // Two photo works per row; an odd one takes a row of its own.
    private int countRows(int dataSize) {
        // For example, 5 works give 5/2 + 5%2 = 2 + 1 = 3 rows, while 4 works give 2.
        return dataSize / 2 + dataSize % 2;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so a null or empty list still shows one row, and 5 works give
        // 4 items.
        return getDataRowCount() + 1;
    }

    /**
     * Sets the fragment's page to 1 and asks it to load again; updateData treats page 1 as a full
     * replacement of the list and model.
     */
    @Override
    public void onRefresh(PullRefreshLoadRecyclerView refreshRecyclerView, RefreshView refreshView) {
        ((ActivityDetailFragment) fragment).setPage(1);
        ((ActivityDetailFragment) fragment).loadDetail();
    }

    /**
     * Asks the fragment to load again without changing its page here.
     */
    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView refreshRecyclerView, LoadMoreView loadMoreView) {
        ((ActivityDetailFragment) fragment).loadDetail();
    }
}
