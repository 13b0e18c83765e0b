/*
 * Shows photo works as RecyclerView rows, each with a picture plus reply, share and praise counts
 * and icons. onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder.
 * bindHolder tags the picture view with its model and makes the adapter its click listener, so
 * onClick reads the model back from the tag and hands it to the activity's detail screen. The
 * constructor keeps a reference to the caller's list rather than a copy.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.PhotoWorksModel;

import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Backing list, read by position in bindHolder; a null list counts as empty in dataCount.
     */
    private List<PhotoWorksModel> photos;
    private BaseFragmentActivity activity;

    public class PhotoGridHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView photoImage;
        public ImageView replyIcon;
        public ImageView shareIcon;
        public ImageView praiseIcon;
        public TextView replyText;
        public TextView shareText;
        public TextView praiseText;

        public PhotoGridHolder(View itemView) {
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from createHolder.
        bindHolder((PhotoGridHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PhotoGridAdapter(BaseFragmentActivity activity, List<PhotoWorksModel> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    public void bindHolder(final PhotoGridHolder holder, final int position) {
        PhotoWorksModel entity = photos.get(position);

        // The appended query asks for a 576 x 432 image.
        holder.photoImage.setImageURI(Uri.parse(entity.getImageUrl() + "?imageView2/0/w/576/h/432"));
        // The tag is the model itself, so onClick needs no position lookup and still gets the
        // right item if positions shift.
        holder.photoImage.setTag(entity);
        holder.photoImage.setOnClickListener(this);

        // Concatenating with an empty string makes a String, so setText shows the number rather
        // than treating an int as a resource id.
        holder.praiseText.setText(entity.getPraiseCount() + "");
        holder.shareText.setText(entity.getShareCount() + "");
        holder.replyText.setText(entity.getReplyCount() + "");
        // Each flag sets the icon in both branches, so a recycled row never keeps the previous
        // item's icon.
        if (entity.isReplied()) { //自己是否评论过此摄影作品
            holder.replyIcon.setBackgroundResource(R.mipmap.reply_heightlight);
        } else {
            holder.replyIcon.setBackgroundResource(R.mipmap.reply_normal);
        }

        if (entity.isForwarded()) { //自己是否转发过此摄影作品
            holder.shareIcon.setBackgroundResource(R.mipmap.forward_heightlight);
        } else {
            holder.shareIcon.setBackgroundResource(R.mipmap.forward_normal);
        }

        if (entity.isPraised()) { //自己是否赞过此摄影作品
            holder.praiseIcon.setBackgroundResource(R.mipmap.share_heightlight);
        } else {
            holder.praiseIcon.setBackgroundResource(R.mipmap.share_normal);
        }

    }


    public PhotoGridHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_photo_works_list_item, parent, false);
        // A freshly inflated view normally has no tag, so a new holder is built and stored as the
        // view's tag; a tag that is already present is reused as the holder.
        PhotoGridHolder viewHolder = (PhotoGridHolder) itemView.getTag();
        if (viewHolder == null) {
            viewHolder = new PhotoGridHolder(itemView);
            itemView.setTag(viewHolder);
        }
        return viewHolder;
    }

    public int dataCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemCount() {
        return dataCount();
    }

    @Override
    public void onClick(View v) {
        // Only the picture view is handled, and its tag is the model set in bindHolder.
        switch (v.getId()) {
            case R.id.photo_works_show:
                activity.showPhotoWorkDetailFragment((PhotoWorksModel) v.getTag());
                break;
            default:
                break;
        }
    }
}
