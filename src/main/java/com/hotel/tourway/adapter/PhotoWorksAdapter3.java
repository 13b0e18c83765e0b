/*
 * Shows photo works as small thumbnails in a RecyclerView, with a divider before every item except
 * the first. A tap opens the work's detail through the activity. A long press acts only inside a
 * CommunitiesDetailFragment, and only when the stored user id matches the "uId" value in
 * AppStorage. It then asks for confirmation and hands the work to DeletePhotoWorkListener, which
 * reads this adapter's fragment field.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.CommunitiesDetailFragment;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserPhotoWorksListModel;
import com.hotel.tourway.utils.AppStorage;

import java.util.ArrayList;
import java.util.List;

public class PhotoWorksAdapter3 extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    private BaseFragmentActivity activity;
    /**
     * Package-visible so DeletePhotoWorkListener can reach the fragment and call its removal
     * method.
     */
    Fragment fragment;
    private List<PhotoWorksModel> photoWorks = new ArrayList<>();
    /**
     * Set only by the UserPhotoWorksListModel constructor; the list constructor leaves it null.
     */
    private String userId;

    public PhotoWorksAdapter3(BaseFragmentActivity activity, Fragment fragment, UserPhotoWorksListModel model) {
        this.activity = activity;
        this.fragment = fragment;
        this.photoWorks = model.getPhotoWorks();
        this.userId = model.getUserId();
    }

    public PhotoWorksAdapter3(BaseFragmentActivity activity, Fragment fragment, List<PhotoWorksModel> photoWorks) {
        this.activity = activity;
        this.fragment = fragment;
        this.photoWorks = photoWorks;
    }

    public PhotoWorksViewHolder createPhotoWorkHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_works_list_item_small_only_photo, parent, false);
        PhotoWorksViewHolder holder = (PhotoWorksViewHolder) view.getTag();
        if (holder == null) {
            holder = new PhotoWorksViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public int getPhotoWorkCount() {
        return photoWorks == null ? 0 : photoWorks.size();
    }

    @Override
    public int getItemCount() {
        return getPhotoWorkCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoWork((PhotoWorksViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoWorkHolder(parent, viewType);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_works_show:
                // The tag is the PhotoWorksModel stored by bindPhotoWork.
                activity.showPhotoWorkDetailFragment((PhotoWorksModel) v.getTag());
                return;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment instanceof CommunitiesDetailFragment) {
            // Deleting is offered only to the owner: the list's user id must equal the "uId" value
            // read from AppStorage with an empty default.
            if (userId.equals(AppStorage.getValue("uId", ""))) {
                final PhotoWorksModel model = (PhotoWorksModel) v.getTag();
                // The confirm action sits on the negative button, labeled with the submit string,
                // and deletes through DeletePhotoWorkListener.
                new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(activity)
                        .setTitle(R.string.title_tip)
                        .setMessage(R.string.delete_from_communities)
                        .setNegativeButton(R.string.submit, new DeletePhotoWorkListener(this, model))
                        .show();
            }
        }
        // Returning true consumes every long press, so no tap follows it, even when no dialog is
        // shown.
        return true;
    }

    public void bindPhotoWork(PhotoWorksViewHolder holder, int position) {
        PhotoWorksModel photoWorkModel = photoWorks.get(position);
        // The content value is an image URL. The query suffix asks for a 240x180 version, and the
        // model is tagged for onClick.
        holder.photoView.setImageURI(Uri.parse(photoWorkModel.getContent() + "?imageView2/0/w/240/h/180"));
        holder.photoView.setTag(photoWorkModel);
        holder.photoView.setOnClickListener(this);
        holder.photoView.setOnLongClickListener(this);
        // Only position 0 hides the divider line, so lines appear between thumbnails and never
        // before the first.
        if (position == 0) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    public class PhotoWorksViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photoView;
        public View lineView;

        public PhotoWorksViewHolder(View itemView) {
            super(itemView);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.photo_works_show);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
