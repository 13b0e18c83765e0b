/*
 * Shows photo works in a RecyclerView in one of two modes set by showAddItem. With it on, the
 * default, at most two rows appear: position 0 shows the photo at index 0 and position 1 is the
 * add footer. With it off, every photo is listed and the footer sits at index items.size(). Type 0
 * rows use the photo layout and type 1 the footer layout. Tapping a footer's click area asks the
 * activity to open the photo works selection screen.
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
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class PhotoWorksAdapter6 extends RecyclerView.Adapter implements
        View.OnClickListener {

    /**
     * May be null, which leaves only the footer row.
     */
    private List<PhotoWorksModel> items;
    private Fragment fragment;
    private BaseFragmentActivity activity;
    /**
     * Defaults to true. setShowAddItem does not notify, so a change after layout needs a notify
     * from the caller.
     */
    private boolean showAddItem = true;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoWorksHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PhotoWorksAdapter6(BaseFragmentActivity activity, Fragment fragment,
                              List<PhotoWorksModel> photoWorks) {
        this.items = photoWorks;
        this.fragment = fragment;
        this.activity = activity;
    }

    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }

    public PhotoWorksHolder createHolder(ViewGroup parent, int viewType) {
        PhotoWorksHolder holder = null;
        // Type 0 caches its holder in the view tag, type 1 is built fresh, and any other type
        // leaves holder null.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_works_list_item_only_photo,
                    parent, false);
            holder = (PhotoWorksHolder) v.getTag();
            if (null == holder) {
                holder = new PhotoWorksHolder(v);
                v.setTag(holder);
            }
        } else if (1 == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_photoworks_item_foot, parent, false);
            holder = new PhotoWorksHolder(v);
        }
        return holder;
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.items = photoWorks;
        notifyDataSetChanged();
    }

    class PhotoWorksHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView photoImage;
        private RelativeLayout selectedContainer;
        /**
         * The footer's tap target. Bound only on footer positions.
         */
        private RelativeLayout showClickLayout;

        public PhotoWorksHolder(View v) {
            super(v);
            photoImage = (SimpleDraweeView) v.findViewById(R.id.photo_works_show);
            selectedContainer = (RelativeLayout) v.findViewById(R.id.selected_container);
            showClickLayout = (RelativeLayout) v.findViewById(R.id.show_click);
        }
    }

    public void bindHolder(final PhotoWorksHolder holder, final int position) {
        if (null != items) {
            // In add-item mode position 1 is the footer, checked before the index test so it is
            // never read as a photo. Example: with 5 photos, position 1 is the footer, not photo
            // 1.
            if (showAddItem && position == 1) {
                holder.showClickLayout.setOnClickListener(this);
            } else if (position == items.size()) {
                holder.showClickLayout.setOnClickListener(this);
            } else {
                PhotoWorksModel model = items.get(position);
                if (!StringUtils.isEmpty(model.getImageUrl())) {
                    holder.photoImage.setImageURI(Uri.parse(model.getImageUrl() + "?imageView2/0/w/576/h/432"));
                }
                // The selection overlay is shown or hidden on every bind, so recycled rows never
                // keep a stale overlay.
                if (model.isSelected()) {
                    holder.selectedContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedContainer.setVisibility(View.GONE);
                }
            }
        } else {
            // With no list, the only row is the footer.
            holder.showClickLayout.setOnClickListener(this);
        }
    }

    // With the add item shown, only one photo plus the footer is displayed.
    @Override
    public int getItemCount() {
        // Example: with 6 photos, add mode gives 2 rows and list mode 7. A null list gives 1 row
        // in either mode.
        if (showAddItem) {
            return null == items ? 1 : 2;
        } else {
            return null == items ? 1 : items.size() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (showAddItem) {
            // In add mode only position 0 is a photo. In list mode the footer is position
            // items.size(), or position 0 when the list is null.
            return 0 == position ? 0 : 1;
        } else {
            return (null == items || items.size() == position) ? 1 : 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_click:
                // When there is no activity, the tap is ignored.
                if (null != activity) {
                    activity.showPhotoWorksSelectFragment2();
                }
                break;
        }
    }

}
