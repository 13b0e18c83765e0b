/*
 * Shows image-only photo works inside PullRefreshLoadRecyclerView and changes behavior by the type
 * of the fragment it was given. Pull-to-refresh sets that fragment's page to 1 and asks it to
 * reload, while load-more asks it to reload without touching the page. loadPhotos replaces the
 * list for page 1 and appends for any later page. Each model's isFavorite flag serves as the
 * selection mark: bindHolder shows the selected overlay for marked items when isSelectable is
 * true, and getSelectedIds joins the getStatus values of marked items. A click chooses a cover
 * photo, toggles a mark in multi-select, moves the single mark, or toggles or opens the detail,
 * depending on getSourceTag and the fragment type.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.CommunitiesAddFragment;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.fragments.LikedPhotoWorksFragment;
import com.hotel.tourway.fragments.MyPhotoWorksFragment;
import com.hotel.tourway.fragments.PhotoWorksSelectFragment;
import com.hotel.tourway.fragments.PhotoWorksSelectFragment2;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class PhotoWorksAdapter7 extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {

    private BaseFragmentActivity activity;
    private Fragment fragment;
    /**
     * The constructor replaces this empty list with the one passed in, which may be null;
     * getDataCount treats null as zero.
     */
    private LinkedList<PhotoWorksModel> photos = new LinkedList<>();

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
        bindHolder((PhotoWorksViewHolder)holder,position);
    }

    /**
     * 最外层 构造函数
     */
    public PhotoWorksAdapter7(BaseFragmentActivity activity, Fragment fragment, LinkedList<PhotoWorksModel> photos) {
        this.fragment = fragment;
        this.photos = photos;
        this.activity = activity;
    }


    /************************************************************************/
    /**                     ViewHolder Definition                           */
    /************************************************************************/
    public class PhotoWorksViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView photo;

        public RelativeLayout selectedContainer;

        public PhotoWorksViewHolder(View itemView) {
            super(itemView);

            this.photo = (SimpleDraweeView) itemView.findViewById(R.id.photo_works_show);

            this.selectedContainer = (RelativeLayout) itemView.findViewById(R.id.selected_container);
        }
    }

    /************************************************************************/
    /**                      Create ViewHolder                              */
    /************************************************************************/
    public PhotoWorksViewHolder createHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_works_list_item_only_photo, parent, false);
        // A holder is found only if one was already stored on this view; for a new view it is
        // built and stored as the tag.
        PhotoWorksViewHolder holder = (PhotoWorksViewHolder) v.getTag();
        if (holder == null) {
            holder = new PhotoWorksViewHolder(v);
            v.setTag(holder);
        }

        return holder;
    }

    public int getDataCount() {

        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemCount() {

        return getDataCount();
    }



    /************************************************************************/
    /**                      重写点击方法                                    */
    /************************************************************************/
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.photo_works_show:
            case R.id.selected_container:

                // Both the photo and its overlay carry the same position tag, so either view
                // resolves to the same item.
                int position = Integer.parseInt(v.getTag().toString());

                // getSourceTag is the MyPhotoWorksFragment user id, or null for other fragments;
                // this branch runs only when that value equals "CommunitiesAdd".
                if ("CommunitiesAdd".equals(getSourceTag())) {

                    choosePhoto(photos.get(position));

                } else if (fragment instanceof PhotoWorksSelectFragment2) {
                    // Multi-select: the fragment is told the new state first, then the flag is
                    // flipped and the row redrawn.
                    if (photos.get(position).isFavorite()) {

                        ((PhotoWorksSelectFragment2) fragment).setWorkSelected(position, false);
                        photos.get(position).setFavorite(false);
                    } else {
                        ((PhotoWorksSelectFragment2) fragment).setWorkSelected(position, true);
                        photos.get(position).setFavorite(true);
                    }

                    refreshItem(position);

                } else if (fragment instanceof PhotoWorksSelectFragment) {

                    // Single-select clears every mark and redraws those rows before marking the
                    // clicked item. Clicking the already-marked item therefore clears it and marks
                    // it again, so it stays selected.
                    for (int i = 0; i < photos.size(); i++) {
                        if (photos.get(i).isFavorite()) {

                            photos.get(i).setFavorite(false);
                            refreshItem(i);
                        }
                    }

                    // The fragment receives the chosen item's getStatus value as the selected id.
                    photos.get(position).setFavorite(true);
                    ((PhotoWorksSelectFragment) fragment).setSelectedId(photos.get(position).getStatus());
                    refreshItem(position);

                } else {

                    // In a selectable state, such as MyPhotoWorksFragment while editing, a click
                    // toggles the mark; otherwise it opens the detail screen.
                    if (isSelectable()) {

                        photos.get(position).setFavorite(!photos.get(position).isFavorite());
                        refreshItem(position);

                    } else {

                        activity.showPhotoWorkDetailFragment(photos.get(position));
                    }
                }

                break;
        }
    }


    /************************************************************************/
    /**                      Bind ViewHolder                                */
    /************************************************************************/
    public void bindHolder(PhotoWorksViewHolder holder, int position) {

        PhotoWorksModel model = (PhotoWorksModel) photos.get(position);
        // An empty image URL clears the image. The suffix asks for a 576 by 432
        // rendition.
        if (!StringUtils.isEmpty(model.getImageUrl())) {
            holder.photo.setImageURI(Uri.parse(model.getImageUrl() + "?imageView2/0/w/576/h/432"));
        } else {
            holder.photo.setImageURI((Uri) null);
        }

        // Both views carry the position so onClick can find the item from either one.
        holder.photo.setTag(position);
        holder.selectedContainer.setTag(position);

        holder.photo.setOnClickListener(this);
        holder.selectedContainer.setOnClickListener(this);

        // The overlay's visibility is set only when selectable; otherwise it keeps whatever state
        // the layout or an earlier binding left.
        if (isSelectable()) {

            if (model.isFavorite()) {
                holder.selectedContainer.setVisibility(View.VISIBLE);
            } else {
                holder.selectedContainer.setVisibility(View.GONE);
            }
        }
    }


    public void refreshItem(int position) {
        // Redraws one row so bindHolder shows its current mark.
        notifyItemChanged(position);
    }

    public void choosePhoto(PhotoWorksModel photo) {

        // The cover is set only if a CommunitiesAddFragment is found; the back stack is popped
        // either way, which leaves this screen.
        CommunitiesAddFragment fragment = (CommunitiesAddFragment)FragmentNavigator.getInstance().findLastOf(CommunitiesAddFragment.class);
        if (fragment != null) {
            fragment.setCoverPhoto(photo);
        }

        this.fragment.getFragmentManager().popBackStackImmediate();
    }

    public void loadPhotos(final int page, LinkedList<PhotoWorksModel> photos) {

        // Page 1 clears the old list and replaces it, so photos must not be that same list object.
        // Later pages append and need a list already present.
        if (page == 1) {
            if (this.photos != null) {
                this.photos.clear();
            }
            this.photos = photos;
        } else {

            this.photos.addAll(photos);
        }

        // update the list
        notifyDataSetChanged();
    }

    public boolean isSelectable() {

        // Branches are checked in order, so a LikedPhotoWorksFragment is selectable only if it is
        // also one of the select fragments.
        if (fragment instanceof LikedPhotoWorksFragment) {

            return fragment instanceof PhotoWorksSelectFragment || fragment instanceof PhotoWorksSelectFragment2;
        } else if (fragment instanceof MyPhotoWorksFragment) {

            // My works are selectable only while that fragment reports editing mode.
            return ((MyPhotoWorksFragment) fragment).isEditing();
        } else if (fragment instanceof PhotoWorksSelectFragment || fragment instanceof PhotoWorksSelectFragment2) {
            return true;
        }
        return false;
    }

    public String getSourceTag() {

        // Every other fragment type yields null, which never equals "CommunitiesAdd" in onClick.
        if (fragment instanceof MyPhotoWorksFragment) {
            return ((MyPhotoWorksFragment) fragment).getUserId();
        }

        return null;
    }

    public String getSelectedIds() {

        StringBuilder builder = new StringBuilder();

        // The count comes from getItemCount, which equals the list size.
        int size = getItemCount();
        for (int i=0; i < size; i++) {

            PhotoWorksModel model = photos.get(i);
            if (model.isFavorite()) {
                // Adds a comma before each id, and the return line then drops the first character.
                // Example: marked statuses 5 and 9 build ",5,9" and return "5,9"; with nothing
                // marked the result is null.
                builder.append(",");
                builder.append(model.getStatus());
            }
        }

        return (builder != null && builder.length() > 0) ? builder.toString().substring(1, builder.length()) : null;
    }


    @Override
    public void onRefresh(PullRefreshLoadRecyclerView recyclerView, RefreshView refreshView) {

        // Refresh resets the fragment's page to 1 before reloading; fragments of any other type do
        // nothing.
        if (fragment instanceof LikedPhotoWorksFragment) {
            ((LikedPhotoWorksFragment) fragment).setPage(1);
            ((LikedPhotoWorksFragment)fragment).loadLikedPhotoWorks();
        } else if (fragment instanceof MyPhotoWorksFragment) {
            ((MyPhotoWorksFragment) fragment).setPage(1);
            ((MyPhotoWorksFragment)fragment).loadMyPhotoWorks();
        } else if (fragment instanceof PhotoWorksSelectFragment) {
            ((PhotoWorksSelectFragment) fragment).setPage(1);
            ((PhotoWorksSelectFragment)fragment).requestList();
        } else if (fragment instanceof PhotoWorksSelectFragment2) {
            ((PhotoWorksSelectFragment2) fragment).setPage(1);
            ((PhotoWorksSelectFragment2)fragment).loadPhotoWorks();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView recyclerView, LoadMoreView loadMoreView) {

        // Load-more reloads without changing the page, so the fragment's current page value
        // decides what is fetched.
        if (fragment instanceof LikedPhotoWorksFragment) {
            ((LikedPhotoWorksFragment)fragment).loadLikedPhotoWorks();
        } else if (fragment instanceof MyPhotoWorksFragment) {
            ((MyPhotoWorksFragment)fragment).loadMyPhotoWorks();
        } else if (fragment instanceof PhotoWorksSelectFragment) {
            ((PhotoWorksSelectFragment)fragment).requestList();
        } else if (fragment instanceof PhotoWorksSelectFragment2) {
            ((PhotoWorksSelectFragment2)fragment).loadPhotoWorks();
        }
    }
}
