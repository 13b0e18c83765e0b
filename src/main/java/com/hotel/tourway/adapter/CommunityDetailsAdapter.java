/*
 * Drives a community's detail screen as a pull-to-refresh list. Position 0 is a header with the
 * community's cover, title, description, counts, cover author, back and set-up buttons. Each later
 * position shows one user's photo works with a nested horizontal list. Both row kinds share one
 * holder class but use different layouts, chosen through getItemViewType. onRefresh and onLoadMore
 * call into CommunitiesDetailFragment to load pages, and updateData applies results: page 1
 * replaces the list and the community, later pages append. One onClick serves all rows and reads
 * user ids or models from view tags.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.hotel.tourway.fragments.BaseFragment;
import com.hotel.tourway.fragments.CommunitiesDetailFragment;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.CoverUserInfoModel;
import com.hotel.tourway.models.UserPhotoWorksListModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.ImageModelConverter;
import com.hotel.tourway.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailsAdapter extends
        PullRefreshLoadRecyclerView.PullRefreshAdapter implements
        View.OnClickListener {
    /**
     * Works shown below the header. The constructor replaces this initial empty list with the
     * caller's list, which may be null.
     */
    private List<UserPhotoWorksListModel> photoWorks = new ArrayList<>();
    private BaseFragmentActivity activity;
    /**
     * Source of all header content. When null, the header row is left unbound.
     */
    private CommunitiesModel community;
    /**
     * Package-private so PopBackClickListener can reach its fragment manager. Also cast to
     * CommunitiesDetailFragment for paging.
     */
    Fragment fragment;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommunityDetailsHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommunityDetailsAdapter(BaseFragment fragment,
                                   List<UserPhotoWorksListModel> userPhotoWorks,
                                   CommunitiesModel model, BaseFragmentActivity activity) {
        this.fragment = fragment;
        this.photoWorks = userPhotoWorks;
        this.activity = activity;
        community = model;
    }

    /**
     * On page 1 the current list is cleared, then replaced by datas, and the header model is
     * replaced too. On any other page datas is appended and the header model is kept, which needs
     * a non-null current list. Example: 20 works plus a page 2 of 10 gives 30 works, so 31
     * positions with the header.
     */
    public void updateData(int page, List<UserPhotoWorksListModel> datas, CommunitiesModel model) {
        if (page == 1) {
            if (null != photoWorks) {
                photoWorks.clear();
            }
            photoWorks = datas;
            community = model;
        } else {
            photoWorks.addAll(datas);
        }
        // Rebinds every row, the header included, after either path.
        notifyDataSetChanged();
    }

    public CommunityDetailsHolder createHolder(ViewGroup parent, int viewType) {
        CommunityDetailsHolder holder;
        // Type 1 is a works row and type 0 the header, matching getItemViewType. Any other type
        // throws.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.communities_details_item,
                    parent, false);
            holder = (CommunityDetailsHolder) v.getTag();
            if (holder == null) {
                holder = new CommunityDetailsHolder(v);
                v.setTag(holder);
            }
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_community_details,
                    parent, false);
            // The header holder is built fresh each time and is not cached in the view tag, unlike
            // works rows.
            holder = new CommunityDetailsHolder(v);
        } else {
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    public void bindHolder(final CommunityDetailsHolder holder, final int position) {
        // Each header field is set only when its value is non-empty, so empty fields keep whatever
        // the layout or an earlier bind put there.
        if (isHeader(position)) {
            if (null != community) {
                if (!StringUtils.isEmpty(community.getCoverUrl())) {
                    holder.coverImage.setImageURI(Uri.parse(community.getCoverUrl() + "?imageView2/0/w/1182/h/886"));
                }
                if (!StringUtils.isEmpty(community.getTitle())) {
                    holder.titleView.setText(community.getTitle());
                }
                if (!StringUtils.isEmpty(community.getDescription())) {
                    holder.descriptionView.setText(community.getDescription());
                }
                if (!StringUtils.isEmpty(community.getMemberCount())) {
                    holder.memberView.setText(community.getMemberCount());
                }
                if (!StringUtils.isEmpty(community.getWorksCount())) {
                    holder.opusView.setText(community.getWorksCount());
                }
                CoverUserInfoModel model = community.getCoverUserInfo();
                if (null != model) {
                    // With author info the author block is shown. Without it the block is made
                    // INVISIBLE, which keeps its space in the layout, rather than GONE.
                    holder.userInfoLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(model.getNickName())) {
                        holder.authorNameView.setText(model.getNickName());
                    }
                    if (!StringUtils.isEmpty(model.getHeadImageUrl())) {
                        holder.coverHeadImage.setImageURI(Uri.parse(model.getHeadImageUrl()));
                        // The author's user id becomes the tag that onClick reads to open that
                        // user's profile.
                        holder.coverHeadImage.setTag(model.getUserId());
                        holder.coverHeadImage.setOnClickListener(this);
                    }
                    // Time and address are shown only when both are present and the formatted date
                    // is non-empty. The text is the formatted date, a space, the R.string.yu text,
                    // a space, then the address.
                    if (!StringUtils.isEmpty(model.getTime()) && !StringUtils.isEmpty(model.getAddress())) {
                        String uploadtime = DateUtil.dateFormat(model.getTime());
                        if (!StringUtils.isEmpty(uploadtime)) {
                            String put = activity.getResources().getString(R.string.yu);
                            uploadtime += " " + put + " " + model.getAddress();
                            holder.timeAddressView.setText(uploadtime);
                        }
                    }
                } else {
                    holder.userInfoLayout.setVisibility(View.INVISIBLE);
                }
                // A new listener is created on every header bind. It pops the fragment's back
                // stack.
                holder.backButton.setOnClickListener(new PopBackClickListener(this));
                // The set-up button is visible only when canSetUp() is true. Its tag always
                // carries the community, so onClick can pass it on.
                if (community.canSetUp()) {
                    holder.setUpView.setVisibility(View.VISIBLE);
                } else {
                    holder.setUpView.setVisibility(View.GONE);
                }
                holder.setUpView.setTag(community);
                holder.setUpView.setOnClickListener(this);
            }
        } else {
            // Position 0 is the header, so the data list is shifted by one.
            UserPhotoWorksListModel model = photoWorks.get(position - 1);
            if (null != model) {
                if (!StringUtils.isEmpty(model.getNickName())) {
                    holder.nickNameView.setText(model.getNickName());
                }
                // With no avatar URL, the image, tag and listener are all cleared, so a recycled
                // row cannot open the previous user's profile.
                if (!StringUtils.isEmpty(model.getHeadImageUrl())) {
                    holder.headImage.setImageURI(Uri.parse(model.getHeadImageUrl() + "?imageView2/0/w/114/h/114"));
                    holder.headImage.setTag(model.getUserId());
                    holder.headImage.setOnClickListener(this);
                } else {
                    holder.headImage.setImageURI((Uri) null);
                    holder.headImage.setTag(null);
                    holder.headImage.setOnClickListener(null);
                }
                // Sex "1" picks the boy icon and any other non-empty value the girl icon. An empty
                // value leaves the icon unchanged.
                if (!StringUtils.isEmpty(model.getSex())) {
                    if (model.getSex().equals("1")) {
                        holder.sexImage.setImageResource(R.mipmap.boy);
                    } else {
                        holder.sexImage.setImageResource(R.mipmap.girl);
                    }
                }
                if (!StringUtils.isEmpty(model.getUploadTime())) {
                    // The upload time is turned into display text by
                    // DeviceUtil.formatRelativeTime, with the activity as context.
                    holder.uploadTimeView.setText(DeviceUtil.formatRelativeTime(activity, model.getUploadTime()));
                }
                if (!StringUtils.isEmpty(model.getDistance())) {
                    holder.distanceView.setText(model.getDistance());
                }
                // Every bind builds a fresh nested adapter for this user's works and attaches it
                // to the row's horizontal list.
                PhotoWorksAdapter3 adapter = new PhotoWorksAdapter3(activity, fragment, model);
                holder.photoWorksRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only position 0 is the header, whatever the data holds.
     */
    private boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Null-safe count of works. getItemCount adds one to it for the header.
     */
    public int getDataCount() {
        return photoWorks == null ? 0 : photoWorks.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    /**
     * Serves both layouts. Lookups for views absent from the inflated layout give null, so each
     * bind path touches only its own layout's fields.
     */
    public class CommunityDetailsHolder extends RecyclerView.ViewHolder {
        public ImageButton backButton;
        public TextView setUpView;
        public SimpleDraweeView coverImage;
        public TextView titleView;
        public TextView descriptionView;
        public SimpleDraweeView coverHeadImage;
        public TextView authorNameView;
        public TextView timeAddressView;
        public TextView memberView;
        public TextView opusView;
        public LinearLayout userInfoLayout;
        public SimpleDraweeView headImage;
        public ImageView sexImage;
        public TextView nickNameView;
        public TextView distanceView;
        public TextView uploadTimeView;
        public RecyclerView photoWorksRecyclerView;

        public CommunityDetailsHolder(View itemView) {
            super(itemView);
            backButton = (ImageButton) itemView.findViewById(R.id.back);
            setUpView = (TextView) itemView.findViewById(R.id.community_details_set_up);
            titleView = (TextView) itemView.findViewById(R.id.title_show);
            descriptionView = (TextView) itemView.findViewById(R.id.description_show);
            authorNameView = (TextView) itemView.findViewById(R.id.author_name);
            timeAddressView = (TextView) itemView.findViewById(R.id.time_ads);
            memberView = (TextView) itemView.findViewById(R.id.member_tv);
            opusView = (TextView) itemView.findViewById(R.id.opus_tv);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.community_covert_image_show);
            coverHeadImage = (SimpleDraweeView) itemView.findViewById(R.id.cover_head_image_show);
            userInfoLayout = (LinearLayout) itemView.findViewById(R.id.user_info_lin);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            sexImage = (ImageView) itemView.findViewById(R.id.sex_show);
            nickNameView = (TextView) itemView.findViewById(R.id.nick_name_show);
            distanceView = (TextView) itemView.findViewById(R.id.info_distance_show);
            uploadTimeView = (TextView) itemView.findViewById(R.id.uplode_time);
            photoWorksRecyclerView = (RecyclerView) itemView.findViewById(R.id.photo_works_recyclerview);
            // Only the works layout contains the nested list, so header holders skip the layout
            // manager.
            if (null != photoWorksRecyclerView) {
                // A horizontal, non-reversed layout, using the outer adapter's activity as
                // context.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity,
                        LinearLayoutManager.HORIZONTAL, false);
                photoWorksRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 works give 6 positions, with 0 as the header and positions 1 to 5 mapping to
        // works 0 to 4. With no works, only the header is shown.
        return getDataCount() + 1;
    }

    /**
     * Pull-down resets the fragment to page 1 before reloading. Under any other fragment type it
     * does nothing.
     */
    @Override
    public void onRefresh(PullRefreshLoadRecyclerView recycleView, RefreshView header) {
        if (fragment instanceof CommunitiesDetailFragment) {
            ((CommunitiesDetailFragment) fragment).setPage(1);
            ((CommunitiesDetailFragment) fragment).loadPhotoWorks();
        }
    }

    /**
     * Asks the fragment to load without touching the page here, so page advancing is left to the
     * fragment.
     */
    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView recycleView, LoadMoreView footer) {
        if (fragment instanceof CommunitiesDetailFragment) {
            ((CommunitiesDetailFragment) fragment).loadPhotoWorks();
        }
    }

    @Override
    public void onClick(View v) {
        // Both avatar cases read a String user id from the tag set in bindHolder and open that
        // profile.
        switch (v.getId()) {
            case R.id.head_image_show:
                String userid = (String) v.getTag();
                activity.showUserProfileFragment(userid);
                break;
            case R.id.cover_head_image_show:
                userid = (String) v.getTag();
                activity.showUserProfileFragment(userid);
                break;
            case R.id.community_covert_image_show:
                // Opens the community's cover URL, without the resize query, as an image through
                // ImageModelConverter.
                ImageModelConverter.showImage(activity, Uri.parse(community.getCoverUrl()));
                break;
            case R.id.community_details_set_up:
                // The tag is the header's CommunitiesModel, set in bindHolder.
                CommunitiesModel model = (CommunitiesModel) v.getTag();
                activity.showCommunitiesFragment2(model);
                break;
        }
    }
}
