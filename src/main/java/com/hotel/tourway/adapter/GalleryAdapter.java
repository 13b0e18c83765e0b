/*
 * Lists gallery templates for selection, followed by one footer row that opens the photo gallery.
 * Rows of type 0 show a template's thumbnail, title, music icon and selected mark. The footer,
 * type 1, sits at index items.size(). Tapping a thumbnail or its mark makes that template the only
 * selected one and reports its position to GalleryTemplateFragment. Paging goes through the same
 * fragment: refresh resets it to page 1, load-more continues, and updateData replaces the list on
 * page 1 or appends otherwise.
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
import com.hotel.tourway.fragments.GalleryTemplateFragment;
import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class GalleryAdapter extends
        PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {
    private BaseFragmentActivity activity;
    private Fragment fragment;
    /**
     * Templates in display order. May be null, in which case only the footer row is shown.
     */
    private List<GalleryModel> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GalleryHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GalleryAdapter(BaseFragmentActivity activity, Fragment fragment, List<GalleryModel> galleryTemplates) {
        this.activity = activity;
        this.fragment = fragment;
        items = galleryTemplates;
    }

    /**
     * Page 1 clears the old list and adopts the new one. Later pages append, which needs a
     * non-null current list. Example: 8 templates plus a page 2 of 4 gives 12 templates and 13
     * rows.
     */
    public void updateData(int page, List<GalleryModel> list) {
        if (page == 1) {
            if (null != items) {
                items.clear();
            }
            items = list;
        } else {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public GalleryHolder createHolder(ViewGroup parent, int viewType) {
        GalleryHolder holder;
        // Type 1, the footer, is built fresh each time. Type 0 caches its holder in the view tag.
        // Any other type throws.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_model_item_foot,
                    parent, false);
            holder = new GalleryHolder(v);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_model_item,
                    parent, false);
            holder = (GalleryHolder) v.getTag();
            if (null == holder) {
                holder = new GalleryHolder(v);
                v.setTag(holder);
            }
        } else {
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return holder;
    }

    // The last position (or the only one when there is no data) is the "add from gallery" footer.
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 templates, positions 0 to 2 are type 0 and position 3 is type 1. With a
        // null list, position 0 is type 1.
        if (null == items || position == items.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * Serves both layouts. Fields whose view is missing from the inflated layout stay null, so the
     * footer path only uses addFromGalleryView.
     */
    class GalleryHolder extends RecyclerView.ViewHolder {
        private View lineView;
        private ImageView musicIcon;
        private ImageView selectedIcon;
        private TextView titleView;
        private SimpleDraweeView galleryImage;
        private TextView addFromGalleryView;

        public GalleryHolder(View v) {
            super(v);
            musicIcon = (ImageView) v.findViewById(R.id.is_music);
            selectedIcon = (ImageView) v.findViewById(R.id.is_selected);
            titleView = (TextView) v.findViewById(R.id.title_show);
            addFromGalleryView = (TextView) v.findViewById(R.id.add_from_gallery);
            galleryImage = (SimpleDraweeView) v.findViewById(R.id.gallery_show);
            lineView = v.findViewById(R.id.view_line);
        }
    }

    public void bindHolder(GalleryHolder holder, int position) {
        if (null != items) {
            // The footer position only needs its click listener. No template is read for it.
            if (position == items.size()) {
                holder.addFromGalleryView.setOnClickListener(this);
            } else {
                GalleryModel model = items.get(position);
                // GalleryParser keeps the template's thumbnail in thumbUrl, its title in
                // description and its music in imageUrl (title holds the template id).
                if (!StringUtils.isEmpty(model.getThumbUrl())) {
                    holder.galleryImage.setImageURI(Uri.parse(model.getThumbUrl() + "?imageView2/0/w/1182/h/886"));
                } else {
                    // Image, title and icons are set in both branches, so a recycled row shows
                    // nothing left over from the template it showed before.
                    holder.galleryImage.setImageURI((Uri) null);
                }
                if (!StringUtils.isEmpty(model.getDescription())) {
                    holder.titleView.setText(model.getDescription());
                } else {
                    holder.titleView.setText("");
                }
                // A non-empty imageUrl, the template's music, shows the music icon.
                if (!StringUtils.isEmpty(model.getImageUrl())) {
                    holder.musicIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.musicIcon.setVisibility(View.GONE);
                }
                // The divider is hidden only above the first template.
                if (position == 0) {
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                if (model.isSelected()) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIcon.setVisibility(View.GONE);
                }
                // Both tags carry the adapter position, which onClick uses as the list index of
                // the tapped template.
                holder.galleryImage.setTag(position);
                holder.selectedIcon.setTag(position);
                holder.galleryImage.setOnClickListener(this);
                holder.selectedIcon.setOnClickListener(this);
            }
        } else {
            holder.addFromGalleryView.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the templates for the footer, or the footer alone when the list is
        // null.
        return null == items ? 1 : items.size() + 1;
    }

    /**
     * Resets the fragment to page 1, then reloads. Does nothing under any other fragment type.
     */
    @Override
    public void onRefresh(PullRefreshLoadRecyclerView recycleView, RefreshView header) {
        if (fragment instanceof GalleryTemplateFragment) {
            ((GalleryTemplateFragment) fragment).setPage(1);
            ((GalleryTemplateFragment) fragment).loadTemplates();
        }
    }

    /**
     * Loads more templates without changing the page here.
     */
    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView recycleView, LoadMoreView footer) {
        if (fragment instanceof GalleryTemplateFragment) {
            ((GalleryTemplateFragment) fragment).loadTemplates();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.is_selected:
                // Unselects every selected template and refreshes each of those rows, then selects
                // the tapped one and reports it to the fragment, so at most one is selected.
                // Example: tapping 4 while 1 is selected refreshes row 1, then row 4.
                int position = (Integer) v.getTag();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        items.get(i).setSelected(false);
                        refreshItem(i);
                    }
                }
                items.get(position).setSelected(true);
                ((GalleryTemplateFragment) fragment).setSelectedPosition(position);
                refreshItem(position);
                break;
            case R.id.gallery_show:
                // A tap on the thumbnail selects the template exactly as a tap on its mark does.
                position = (Integer) v.getTag();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                        items.get(i).setSelected(false);
                        refreshItem(i);
                    }
                }
                items.get(position).setSelected(true);
                ((GalleryTemplateFragment) fragment).setSelectedPosition(position);
                refreshItem(position);
                break;
            case R.id.add_from_gallery:
                activity.showPhotoGalleryFragment(null, null);
                break;
        }
    }

    /**
     * Rebinds only the one row instead of the whole list.
     */
    public void refreshItem(int positon) {
        notifyItemChanged(positon);
    }
}
