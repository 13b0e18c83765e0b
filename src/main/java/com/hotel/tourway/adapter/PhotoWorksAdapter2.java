/*
 * Adapter for full photo-work rows: the photo, the poster's avatar, name and icon, a category
 * line, and three counters with their icons. bindPhoto reads all of these from one PhotoWorksModel
 * and its user. A tap anywhere on the row container opens the detail screen for that photo through
 * the activity. setPhotos replaces the list without telling the view to redraw, so rows on screen
 * change only after a redraw is triggered elsewhere.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class PhotoWorksAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {
    private BaseFragmentActivity activity;
    private List<PhotoWorksModel> photos;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return inflateHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPhoto((PhotoWorksHolder) viewHolder, position);
    }

    public PhotoWorksAdapter2(BaseFragmentActivity activity,
            List<PhotoWorksModel> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    public PhotoWorksHolder inflateHolder(ViewGroup parent, int viewType) {
        View photoWorksView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.photo_works_list_item, parent, false);

        // A new holder is always created here without checking the view tag; RecyclerView itself
        // keeps and reuses holders.
        return new PhotoWorksHolder(photoWorksView);
    }

    public void bindPhoto(PhotoWorksHolder holder, int position) {
        PhotoWorksModel photo = photos.get(position);
        // An empty content value clears the photo view. The query suffix asks for a 576
        // by 432 image.
        if (!StringUtils.isEmpty(photo.getContent())) {
            holder.photoImage.setImageURI(Uri.parse(photo.getContent() + "?imageView2/0/w/576/h/432"));
        } else {
            holder.photoImage.setImageURI((Uri) null);
        }
        // The user's hometown value is the avatar URL, sized by the suffix to 54 by 54; an empty
        // value falls back to the packaged default head image.
        if (!StringUtils.isEmpty(photo.getUser().getHometown())) {
            holder.headImage.setImageURI(Uri.parse(photo.getUser().getHometown() + "?imageView2/0/w/54/h/54"));
        } else {
            holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
        }
        holder.nickName.setText(photo.getUser().getSignature());
        // An empty category clears the text view.
        if (!StringUtils.isEmpty(photo.getCategory())) {
            holder.nearbyText.setText(photo.getCategory());
        } else {
            holder.nearbyText.setText("");
        }
        // Level 1 shows the boy icon; any other level shows the girl icon.
        if (photo.getUser().getLevel() == 1) {
            holder.sexIcon.setImageResource(R.mipmap.boy);
        } else {
            holder.sexIcon.setImageResource(R.mipmap.girl);
        }
        // The reply counter shows the view count, while the share and praise counters show the
        // share and like counts.
        holder.praiseText.setText(photo.getLikeCount()+"");
        holder.shareText.setText(photo.getShareCount() +"");
        holder.replyText.setText(photo.getViewCount()+"");
        // Each icon is set in both branches so a recycled row never keeps the previous photo's
        // highlight: the visible flag lights the reply icon, verified lights share, and featured
        // lights praise.
        if (photo.isVisible()) {
            holder.replyIcon.setBackgroundResource(R.mipmap.reply_heightlight);
        } else {
            holder.replyIcon.setBackgroundResource(R.mipmap.reply_normal);
        }
        if (photo.isVerified()) {
            holder.shareIcon.setBackgroundResource(R.mipmap.forward_heightlight);
        } else {
            holder.shareIcon.setBackgroundResource(R.mipmap.forward_normal);
        }
        if (photo.isFeatured()) {
            holder.praiseIcon.setBackgroundResource(R.mipmap.share_heightlight);
        } else {
            holder.praiseIcon.setBackgroundResource(R.mipmap.share_normal);
        }
        // With the model as the tag, onClick opens the photo bound to this row at the time of the
        // tap.
        holder.rootContainer.setTag(photo);
        holder.rootContainer.setOnClickListener(this);
    }


    /**
     * A null list counts as zero rows.
     */
    public int countPhotos() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public int getItemCount() {
        return countPhotos();
    }

    /**
     * Only the reference changes and no notify call is made here.
     */
    public void setPhotos(List<PhotoWorksModel> photos) {
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_container:
                activity.showPhotoWorkDetailFragment((PhotoWorksModel) v.getTag());
                break;
        }
    }

    public class PhotoWorksHolder extends RecyclerView.ViewHolder {
        public TextView nickName;
        public TextView nearbyText;
        public TextView praiseText;
        public TextView shareText;
        public TextView replyText;
        public ImageView sexIcon;
        public ImageView shareIcon;
        public ImageView replyIcon;
        public ImageView praiseIcon;
        public SimpleDraweeView photoImage;
        public SimpleDraweeView headImage;
        public LinearLayout rootContainer;


        public PhotoWorksHolder(View view) {
            super(view);
            this.nickName = (TextView) view.findViewById(R.id.nick_name_show);
            this.nearbyText = (TextView) view.findViewById(R.id.near_by_show);
            this.praiseText = (TextView) view.findViewById(R.id.praise_show);
            this.shareText = (TextView) view.findViewById(R.id.share_show);
            this.replyText = (TextView) view.findViewById(R.id.reply_show);
            this.sexIcon = (ImageView) view.findViewById(R.id.sex_show);
            this.shareIcon = (ImageView)view.findViewById(R.id.share_image_show);
            this.replyIcon = (ImageView)view.findViewById(R.id.reply_image_show);
            this.praiseIcon = (ImageView)view.findViewById(R.id.praise_image_show);
            this.photoImage = (SimpleDraweeView)view.findViewById(R.id.photo_works_show);
            this.headImage = (SimpleDraweeView)view.findViewById(R.id.head_image_show);
            this.rootContainer = (LinearLayout)view.findViewById(R.id.root_container);
        }
    }
}
