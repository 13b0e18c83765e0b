/*
 * Binds a list of photo works, one per item, into cards showing the photo, view count, keyword,
 * category and the author's avatar, gender icon and nickname. With showRank the whole list is
 * shown and ranks 1 to 3 get a badge image. Without it, at most six items are shown and the badge
 * view is not touched. Tapping a photo reads the list position stored in its tag and opens that
 * work's detail screen through the host activity.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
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
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class PhotoWorksAdapter5 extends RecyclerView.Adapter
        implements View.OnClickListener {

    private BaseFragmentActivity activity;

    private Fragment fragment;

    private List<PhotoWorksModel> photoWorks;

    /**
     * True shows every item and sets rank badges; false caps the list at six and leaves the badge
     * view as the layout has it.
     */
    private boolean showRank;

    public PhotoWorksAdapter5(BaseFragmentActivity activity, Fragment fragment, List<PhotoWorksModel> photoWorks, boolean showRank) {
        this.activity = activity;
        this.fragment = fragment;
        this.photoWorks = photoWorks;
        this.showRank = showRank;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoWorksViewHolder) holder, position);
    }

    /**
     * Inflates the item layout and returns the holder kept in its tag, or a new one.
     */
    public PhotoWorksViewHolder createHolder(ViewGroup parent, int type) {
        PhotoWorksViewHolder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_photowork_item, parent, false);
        // A freshly inflated view normally has no tag unless the layout sets one, so the holder is
        // usually created here.
        holder = (PhotoWorksViewHolder) view.getTag();
        if (holder == null) {
            holder = new PhotoWorksViewHolder(view);
            view.setTag(holder);
        }

        return holder;
    }

    /**
     * Binds the photo work at the given position to the holder.
     */
    public void bindHolder(PhotoWorksViewHolder holder, int position) {

        if (photoWorks == null || photoWorks.size() == 0) {
            return;
        }

        // position indexes the list directly, and getItemCount never exceeds the list size, so it
        // stays in range.
        PhotoWorksModel photoWorksModel = photoWorks.get(position);
        // A null entry leaves every view as it was last bound.
        if (photoWorksModel != null) {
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
            // Every user-dependent view is set in both branches, so a recycled holder never keeps
            // the previous author's avatar, gender or nickname.
            if (user != null) {
                if (!StringUtils.isEmpty(user.getBio())) {
                    // Any non-empty bio other than male shows the girl icon.
                    if (user.getBio().equals("male")) {
                        holder.sexImage.setImageResource(R.mipmap.boy);
                    } else {
                        holder.sexImage.setImageResource(R.mipmap.girl);
                    }
                } else {
                    holder.sexImage.setImageDrawable(null);
                }

                if (!StringUtils.isEmpty(user.getHometown())) {
                    String url = user.getHometown() + "?imageView2/0/w/54/h/54";
                    holder.headImage.setImageURI(Uri.parse(url));
                } else {
                    holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                }

                if (!StringUtils.isEmpty(user.getSignature())) {
                    holder.nickNameText.setText(user.getSignature());
                } else {
                    holder.nickNameText.setText("");
                }
            } else {
                holder.sexImage.setImageDrawable(null);
                holder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                holder.nickNameText.setText("");
            }

            holder.joinedClick.setOnClickListener(this);
            holder.numberClick.setOnClickListener(this);
            // The tag is the list position that onClick uses to look up the work.
            holder.photoImage.setTag(position);
            holder.photoImage.setOnClickListener(this);

            if (showRank) {
                // Made visible first, then removed with GONE when the rank has no badge. Rank 2
                // shows activity_award_silver, while rank 4 hides the view and its space.
                holder.rankImage.setVisibility(View.VISIBLE);
                // getRanking must hold an integer; null or non-numeric text throws
                // NumberFormatException.
                int sortNumber = Integer.valueOf(photoWorksModel.getRanking());
                if (!applyRank(holder, sortNumber)) {
                    holder.rankImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns true only for ranks 1, 2 and 3, after setting their image. Any other value leaves
     * the image unchanged and returns false.
     */
    private boolean applyRank(PhotoWorksViewHolder holder, int sortNumber) {
        switch (sortNumber) {
            case 1:
                holder.rankImage.setImageResource(R.mipmap.activity_award_gold);
                return true;
            case 2:
                holder.rankImage.setImageResource(R.mipmap.activity_award_silver);
                return true;
            case 3:
                holder.rankImage.setImageResource(R.mipmap.activity_award_copper);
                return true;
            default:
                return false;
        }
    }

    /**
     * Without ranking the count is capped at six, so 10 works give 6 and 4 give 4. A null list
     * gives 0 either way.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (showRank) {
            if (photoWorks != null) {
                count = photoWorks.size();
            }
        } else {
            if (photoWorks != null) {
                count = photoWorks.size() > 6 ? 6 : photoWorks.size();
            }
        }

        return count;
    }

    @Override
    public void onClick(View v) {
        // Only photo taps are handled; the joined and number areas get this listener in bindHolder
        // but match no case.
        switch (v.getId()) {
            case R.id.photo_works_show:
                int position = (Integer) v.getTag();
                PhotoWorksModel photoWorksDetail = photoWorks.get(position);
                activity.showPhotoWorkDetailFragment(photoWorksDetail);
                break;
        }
    }

    class PhotoWorksViewHolder extends RecyclerView.ViewHolder {

        // Basic information about holder.
        private SimpleDraweeView photoImage;
        private SimpleDraweeView headImage;
        private ImageView joinedImage;
        private ImageView sexImage;
        private ImageView rankImage;
        private TextView joinedText;
        private TextView numberText;
        private TextView nickNameText;
        private TextView nearByText;
        private LinearLayout numberClick;
        private LinearLayout joinedClick;

        public PhotoWorksViewHolder(View v) {
            super(v);

            photoImage = (SimpleDraweeView) v.findViewById(R.id.photo_works_show);
            headImage = (SimpleDraweeView) v.findViewById(R.id.head_image_show);
            joinedImage = (ImageView) v.findViewById(R.id.joind_image_show);
            sexImage = (ImageView) v.findViewById(R.id.sex_show);
            rankImage = (ImageView) v.findViewById(R.id.rank);
            joinedText = (TextView) v.findViewById(R.id.joind_show);
            numberText = (TextView) v.findViewById(R.id.number_show);
            nickNameText = (TextView) v.findViewById(R.id.nick_name_show);
            nearByText = (TextView) v.findViewById(R.id.near_by_show);
            numberClick = (LinearLayout) v.findViewById(R.id.number_click);
            joinedClick = (LinearLayout) v.findViewById(R.id.joind_click);

        }
    }


}
