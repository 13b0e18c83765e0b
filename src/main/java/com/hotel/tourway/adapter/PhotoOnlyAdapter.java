/*
 * Adapter that shows photo works as images only and opens the detail screen for a tapped photo.
 * bindPhoto loads each photo's content URL with a size suffix and stores the photo object as the
 * image view's tag. onClick reads that tag and passes it to the activity's
 * showPhotoWorkDetailFragment.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.PhotoWorksModel;

import java.util.List;

public class PhotoOnlyAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private BaseFragmentActivity activity;
    private List<PhotoWorksModel> photos;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return inflateHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPhoto((PhotoOnlyHolder) viewHolder, position);
    }


    public PhotoOnlyAdapter(BaseFragmentActivity activity,
            List<PhotoWorksModel> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    /**
     * A holder already stored as the view's tag is reused; otherwise a new one is built and stored
     * as the tag.
     */
    public PhotoOnlyHolder inflateHolder(ViewGroup parent, int viewType) {
        View photoOnlyView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_works_list_item_only_photo,
                        parent, false);
        PhotoOnlyHolder holder = (PhotoOnlyHolder) photoOnlyView.getTag();
        if (holder == null) {
            holder = new PhotoOnlyHolder(photoOnlyView);
            photoOnlyView.setTag(holder);
        }

        return holder;
    }

    public void bindPhoto(PhotoOnlyHolder holder, int position) {
        PhotoWorksModel photo = photos.get(position);
        // The content value is used as the image URL, and the suffix asks for a 576 by 432 image,
        // the same size the full photo rows use.
        holder.photoImage.setImageURI(Uri.parse(photo.getContent()+"?imageView2/0/w/576/h/432"));
        // Storing the whole model as the tag lets onClick open the photo bound to this view
        // without an index lookup.
        holder.photoImage.setTag(photo);
        holder.photoImage.setOnClickListener(this);
    }


    public int countPhotos() {
        // A null list counts as zero rows.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemCount() {
        return countPhotos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the photo view has this adapter as its listener, so this is the single case
            // handled.
            case R.id.photo_works_show:
                activity.showPhotoWorkDetailFragment((PhotoWorksModel) v.getTag());
                break;
        }
    }

    public class PhotoOnlyHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photoImage;

        public PhotoOnlyHolder(View view) {
            super(view);
            this.photoImage = (SimpleDraweeView)view.findViewById(R.id.photo_works_show);
        }
    }
}
