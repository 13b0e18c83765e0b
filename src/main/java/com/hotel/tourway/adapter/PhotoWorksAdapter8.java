/*
 * Backs a pull-to-refresh, load-more photo-works list whose click and paging behaviour depends on
 * the type of the host fragment. createHolder builds rows and bindHolder fills them, tagging each
 * picture with its position. onClick reads that position and, by host type, sets the photo as a
 * cover and closes the screen, toggles multi-selection, enforces single selection, toggles
 * edit-mode selection or opens the detail screen. onRefresh and onLoadMore ask the host fragment
 * to load data, and setData replaces the list for page 1 and appends to it for later pages.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.CommunitiesAddFragment;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.fragments.LikedPhotoWorksFragment;
import com.hotel.tourway.fragments.LikedPhotoWorksFragment2;
import com.hotel.tourway.fragments.MyPhotoWorksFragment;
import com.hotel.tourway.fragments.PhotoWorksSelectFragment;
import com.hotel.tourway.fragments.PhotoWorksSelectFragment2;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class PhotoWorksAdapter8 extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {
    /**
     * Rows in display order; selection state lives on each model's selected flag, not in the
     * adapter.
     */
    private LinkedList<PhotoWorksModel> photoWorks = new LinkedList<>();
    /**
     * Host fragment; its concrete type drives onClick, isSelectionMode, onRefresh and onLoadMore.
     */
    private Fragment fragment;
    private BaseFragmentActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoWorksHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 摄影作品
     */
    public PhotoWorksAdapter8(BaseFragmentActivity activity, Fragment fragment, LinkedList<PhotoWorksModel> photoWorks) {
        // The argument replaces the default empty list, so a null argument leaves a null list,
        // which dataCount treats as empty.
        this.fragment = fragment;
        this.photoWorks = photoWorks;
        this.activity = activity;
    }

    public PhotoWorksHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_photo_works_list_item, parent, false);
        PhotoWorksHolder viewHolder = (PhotoWorksHolder) itemView.getTag();
        if (viewHolder == null) {
            viewHolder = new PhotoWorksHolder(itemView);
            itemView.setTag(viewHolder);
        }
        return viewHolder;

    }

    public int dataCount() {
        return photoWorks == null ? 0 : photoWorks.size();
    }

    @Override
    public int getItemCount() {
        return dataCount();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_works_show:
            case R.id.selected_container:
                // The tag is the Integer position set in bindHolder; toString followed by parseInt
                // turns it back into an int.
                int position = Integer.parseInt(v.getTag().toString());
                // Branch order sets precedence: the key check first, then the two select
                // fragments, then edit-mode selection, and the detail screen only when none of
                // these match.
                if ("CommunitiesAdd".equals(getFragmentKey())) {
                    openDetail(photoWorks.get(position));
                } else if (fragment instanceof PhotoWorksSelectFragment2) {
                    // Multi-select toggle: the fragment is told the new state before the model
                    // flag changes, and then only this row is redrawn.
                    if (photoWorks.get(position).isSelected()) {
                        //取消选中
                        ((PhotoWorksSelectFragment2) fragment).setWorkSelected(position, false);
                        photoWorks.get(position).setSelected(false);
                    } else {
                        ((PhotoWorksSelectFragment2) fragment).setWorkSelected(position, true);
                        photoWorks.get(position).setSelected(true);
                    }
                    refreshItem(position);
                } else if (fragment instanceof PhotoWorksSelectFragment) {
                    // Single select clears and redraws every selected row before selecting the
                    // clicked one. For example, with row 2 selected, a click on row 5 clears and
                    // refreshes 2, then selects and refreshes 5; clicking row 2 again clears it
                    // and then reselects it.
                    for (int i = 0; i < photoWorks.size(); i++) {
                        if (photoWorks.get(i).isSelected()) {
                            //取消选中
                            photoWorks.get(i).setSelected(false);
                            refreshItem(i);
                        }
                    }
                    photoWorks.get(position).setSelected(true);
                    ((PhotoWorksSelectFragment) fragment).setSelectedPosition(position);
                    refreshItem(position);
                } else if (isSelectionMode()) {
                    photoWorks.get(position).setSelected(!photoWorks.get(position).isSelected());
                    refreshItem(position);
                } else {
                    activity.showPhotoWorkDetailFragment(photoWorks.get(position));
                }

                break;
            default:
                break;
        }
    }

    //获取Fragment的类型
    public String getFragmentKey() {
        // Returns the user id of a MyPhotoWorksFragment host and null for any other host; onClick
        // compares the result with the literal "CommunitiesAdd".
        return fragment instanceof MyPhotoWorksFragment ? ((MyPhotoWorksFragment) fragment).getUserId() : null;
    }


    public void openDetail(PhotoWorksModel entity) {
        // The local variable shadows the field: the lookup finds the newest CommunitiesAddFragment
        // to receive the cover, while the pop below uses the host fragment's manager.
        CommunitiesAddFragment fragment = (CommunitiesAddFragment) FragmentNavigator.getInstance().findLastOf(CommunitiesAddFragment.class);
        if (fragment != null)
            fragment.setCoverPhoto(entity);
        // The pop runs even when no CommunitiesAddFragment is found, so the screen closes either
        // way.
        this.fragment.getFragmentManager().popBackStackImmediate();
    }

    /**
     * 摄影作品
     */
    public class PhotoWorksHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photoImage;
        public ImageView replyIcon;
        public ImageView shareIcon;
        public ImageView praiseIcon;
        public TextView replyText;
        public TextView shareText;
        public TextView praiseText;

        public PhotoWorksHolder(View itemView) {
            super(itemView);
            photoImage = (SimpleDraweeView) itemView.findViewById(R.id.photo_works_show);
            shareIcon = (ImageView) itemView.findViewById(R.id.share_image_show);
            replyIcon = (ImageView) itemView.findViewById(R.id.reply_image_show);
            praiseIcon = (ImageView) itemView.findViewById(R.id.praise_image_show);
            shareText = (TextView) itemView.findViewById(R.id.share_show);
            replyText = (TextView) itemView.findViewById(R.id.reply_show);
            praiseText = (TextView) itemView.findViewById(R.id.praise_show);
        }
    }

    public void bindHolder(PhotoWorksHolder holder, final int position) {
        PhotoWorksModel entity = photoWorks.get(position);
        // An empty URL clears the image so a recycled row does not show the previous photo;
        // otherwise the query asks for a 576 x 432 image.
        if (!(StringUtils.isEmpty(entity.getImageUrl())))
            holder.photoImage.setImageURI(Uri.parse(entity.getImageUrl() + "?imageView2/0/w/576/h/432"));
        else
            holder.photoImage.setImageURI((Uri) null);
        // The tag holds the position rather than the model, so onClick looks the item up in the
        // current list.
        holder.photoImage.setTag(position);
        holder.photoImage.setOnClickListener(this);

        holder.praiseText.setText(entity.getPraiseCount() + "");
        holder.shareText.setText(entity.getShareCount() + "");
        holder.replyText.setText(entity.getReplyCount() + "");
        // Both branches set an icon, so recycled rows never keep another item's state.
        if (entity.isReplied()) {
            holder.replyIcon.setBackgroundResource(R.mipmap.reply_heightlight);
        } else {
            holder.replyIcon.setBackgroundResource(R.mipmap.reply_normal);
        }

        if (entity.isForwarded()) {
            holder.shareIcon.setBackgroundResource(R.mipmap.forward_heightlight);
        } else {
            holder.shareIcon.setBackgroundResource(R.mipmap.forward_normal);
        }

        if (entity.isPraised()) {
            holder.praiseIcon.setBackgroundResource(R.mipmap.share_heightlight);
        } else {
            holder.praiseIcon.setBackgroundResource(R.mipmap.share_normal);
        }

    }

    public void refreshItem(int position) {
        // Redraws one row through bindHolder without rebinding the rest of the list.
        notifyItemChanged(position);
    }

    public void setData(int page, LinkedList<PhotoWorksModel> items) {
        // Page 1 replaces the list and later pages append to it: 10 items on page 1 and then 10 on
        // page 2 give 20 rows. The old list object is cleared before it is dropped, so anything
        // else holding that object sees it emptied.
        if (page == 1) {
            if (photoWorks != null)
                photoWorks.clear();
            photoWorks = items;
        } else {
            photoWorks.addAll(items);
        }
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        // A LikedPhotoWorksFragment, or any host that is not a MyPhotoWorksFragment, is in
        // selection mode only if it is one of the select fragments; a MyPhotoWorksFragment follows
        // its editing flag. The Liked test comes first, so that host takes the first branch even
        // if it is also a MyPhotoWorksFragment.
        if (fragment instanceof LikedPhotoWorksFragment || !(fragment instanceof MyPhotoWorksFragment)) {
            return fragment instanceof PhotoWorksSelectFragment || fragment instanceof PhotoWorksSelectFragment2;
        } else {
            return ((MyPhotoWorksFragment) fragment).isEditing();
        }
    }


    @Override
    public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView head) {
        // Pull-to-refresh resets the host's page to 1 before loading; a host of any other type is
        // ignored.
        if (fragment instanceof LikedPhotoWorksFragment) {
            ((LikedPhotoWorksFragment) fragment).setPage(1);
            ((LikedPhotoWorksFragment) fragment).loadData();
        } else if (fragment instanceof MyPhotoWorksFragment) {
            ((MyPhotoWorksFragment) fragment).setPage(1);
            ((MyPhotoWorksFragment) fragment).loadData();
        } else if (fragment instanceof PhotoWorksSelectFragment) {
            ((PhotoWorksSelectFragment) fragment).setPage(1);
            ((PhotoWorksSelectFragment) fragment).loadData();
        } else if (fragment instanceof PhotoWorksSelectFragment2) {
            ((PhotoWorksSelectFragment2) fragment).setPage(1);
            ((PhotoWorksSelectFragment2) fragment).loadData();
        } else if (fragment instanceof LikedPhotoWorksFragment2) {
            ((LikedPhotoWorksFragment2) fragment).setPage(1);
            ((LikedPhotoWorksFragment2) fragment).loadData();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView loadmore) {
        // Load-more calls loadData without touching the page, so it relies on the page the
        // fragment already holds.
        if (fragment instanceof LikedPhotoWorksFragment) {
            ((LikedPhotoWorksFragment) fragment).loadData();
        } else if (fragment instanceof MyPhotoWorksFragment) {
            ((MyPhotoWorksFragment) fragment).loadData();
        } else if (fragment instanceof LikedPhotoWorksFragment2) {
            ((LikedPhotoWorksFragment2) fragment).loadData();
        } else if (fragment instanceof PhotoWorksSelectFragment) {
            ((PhotoWorksSelectFragment) fragment).loadData();
        } else if (fragment instanceof PhotoWorksSelectFragment2) {
            ((PhotoWorksSelectFragment2) fragment).loadData();
        }
    }
}
