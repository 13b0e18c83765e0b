/*
 * Backs the pull-to-refresh ranking list of photo works. Each row shows a large photo, view count,
 * keyword, category, author avatar, nickname and sex icon, plus a gold, silver or copper badge for
 * ranks 1 to 3. Refresh and load-more both ask an AwardPhotoWorksFragment to request works again,
 * and updatePhotoWorks takes in each page. A photo tap looks the work up by the row position
 * stored in its tag and opens its detail through the activity.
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
import com.hotel.tourway.fragments.AwardPhotoWorksFragment;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

/**
 * 排行榜
 */
public class RankedPhotoWorksAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {
    private Fragment fragment;
    private BaseFragmentActivity activity;
    /**
     * Held by reference to the list given to the constructor or to page 1 of updatePhotoWorks. It
     * may be null, in which case getRankCount reports zero rows and bindRankItem returns early.
     */
    private List<PhotoWorksModel> photoWorks;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRankItem((RankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRankHolder(parent, viewType);
    }

    public RankedPhotoWorksAdapter(BaseFragmentActivity activity, Fragment fragment, List<PhotoWorksModel> photoWorks) {
        this.fragment = fragment;
        this.activity = activity;
        this.photoWorks = photoWorks;
    }

    /**
     * Page 1 empties the old list and adopts the new one; any later page appends to the current
     * list, which must then be non-null. Example: 20 works plus page 2 with 20 more give 40 rows,
     * all redrawn by notifyDataSetChanged.
     */
    public void updatePhotoWorks(int page, List<PhotoWorksModel> photoWorks) {
        if (page == 1) {
            if (this.photoWorks != null) {
                this.photoWorks.clear();
            }
            this.photoWorks = photoWorks;
        } else {
            this.photoWorks.addAll(photoWorks);
        }
        notifyDataSetChanged();
    }

    public RankViewHolder createRankHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_photowork_item, parent, false);
        // A holder is made and stored as the view's tag only when the inflated view carries none.
        RankViewHolder holder = (RankViewHolder) view.getTag();
        if (holder == null) {
            holder = new RankViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public void bindRankItem(RankViewHolder holder, int position) {
        // Guards against binding while the list is empty or null. A null model at the position
        // also leaves the row untouched.
        if (photoWorks == null || photoWorks.size() == 0) {
            return;
        }
        PhotoWorksModel photoWorkModel = photoWorks.get(position);
        if (photoWorkModel != null) {
            // An empty text or image value clears its view, so a reused row keeps nothing of the
            // previous work. The avatar falls back to the default head instead.
            if (!StringUtils.isEmpty(photoWorkModel.getContent())) {
                // The suffix requests a 576x432 version of the content image.
                holder.photoView.setImageURI(Uri.parse(photoWorkModel.getContent() + "?imageView2/0/w/576/h/432"));
            } else {
                holder.photoView.setImageURI((Uri) null);
            }
            // Concatenation turns the view count into its text form before display.
            holder.numberText.setText("" + photoWorkModel.getViewCount());
            if (!StringUtils.isEmpty(photoWorkModel.getKeyword())) {
                holder.joinedText.setText(photoWorkModel.getKeyword());
            } else {
                holder.joinedText.setText("");
            }
            if (!StringUtils.isEmpty(photoWorkModel.getCategory())) {
                holder.nearByText.setText(photoWorkModel.getCategory());
            } else {
                holder.nearByText.setText("");
            }
            // A missing user clears the sex icon and nickname and shows the default head image,
            // matching the empty-value cases.
            UserModel userModel = photoWorkModel.getUser();
            if (userModel != null) {
                if (!StringUtils.isEmpty(userModel.getBio())) {
                    // Only the exact value "male" gives the boy icon. Any other non-empty value
                    // gives the girl icon, and an empty one clears the icon.
                    if (userModel.getBio().equals("male")) {
                        holder.sexIcon.setImageResource(R.mipmap.boy);
                    } else {
                        holder.sexIcon.setImageResource(R.mipmap.girl);
                    }
                } else {
                    holder.sexIcon.setImageDrawable(null);
                }
                if (!StringUtils.isEmpty(userModel.getHometown())) {
                    // The hometown field holds the avatar URL here, and the suffix requests a
                    // 54x54 version. An empty value falls back to the packaged default head.
                    holder.avatarView.setImageURI(Uri.parse(userModel.getHometown() + "?imageView2/0/w/54/h/54"));
                } else {
                    holder.avatarView.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                }
                if (!StringUtils.isEmpty(userModel.getSignature())) {
                    holder.nickNameText.setText(userModel.getSignature());
                } else {
                    holder.nickNameText.setText("");
                }
            } else {
                holder.sexIcon.setImageDrawable(null);
                holder.avatarView.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                holder.nickNameText.setText("");
            }
            holder.joinedClickArea.setOnClickListener(this);
            holder.numberClickArea.setOnClickListener(this);
            // The photo's tag is the row position, which onClick uses to fetch the model from the
            // current list.
            holder.photoView.setTag(position);
            holder.photoView.setOnClickListener(this);

            // The badge is made visible first because a recycled row may have hidden it;
            // setRankIcon then hides it again for any rank outside 1 to 3. The ranking string must
            // be numeric, since Integer.parseInt throws otherwise.
            holder.rankIcon.setVisibility(View.VISIBLE);
            if (!setRankIcon(holder, Integer.parseInt(photoWorkModel.getRanking()))) {
                holder.rankIcon.setVisibility(View.GONE);
            }
        }
    }

    public int getRankCount() {
        return photoWorks == null ? 0 : photoWorks.size();
    }

    @Override
    public int getItemCount() {
        return getRankCount();
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView headView) {
        // Only an AwardPhotoWorksFragment handles this. Refresh and load-more make the same
        // request call, so that fragment decides which page is fetched.
        if (fragment instanceof AwardPhotoWorksFragment) {
            ((AwardPhotoWorksFragment) fragment).requestPhotoWorks();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView footView) {
        if (fragment instanceof AwardPhotoWorksFragment) {
            ((AwardPhotoWorksFragment) fragment).requestPhotoWorks();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_works_show:
                // The tag holds the bind-time position, which is looked up in the current list.
                int index = (int) v.getTag();
                PhotoWorksModel p = photoWorks.get(index);
                activity.showPhotoWorkDetailFragment(p);
                return;
        }
    }

    /**
     * Returns whether a badge applies: 1 is gold, 2 silver and 3 copper. For example, rank 2 sets
     * the silver image and returns true, while rank 4 or 0 sets nothing and returns false.
     */
    private boolean setRankIcon(RankViewHolder holder, int rank) {
        boolean flag = true;
        switch (rank) {
            case 1:
                holder.rankIcon.setImageResource(R.mipmap.activity_award_gold);
                break;
            case 2:
                holder.rankIcon.setImageResource(R.mipmap.activity_award_silver);
                break;
            case 3:
                holder.rankIcon.setImageResource(R.mipmap.activity_award_copper);
                break;
            default:
                flag = false;
        }
        return flag;
    }

    /**
     * Holds the row's views, looked up once per inflated item.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatarView;
        private SimpleDraweeView photoView;

        private TextView numberText;
        private TextView joinedText;
        private TextView nickNameText;
        private TextView nearByText;
        private ImageView sexIcon;
        private ImageView joinedIcon;
        private LinearLayout numberClickArea;
        private LinearLayout joinedClickArea;
        private ImageView rankIcon;

        public RankViewHolder(View itemView) {
            super(itemView);
            photoView = (SimpleDraweeView) itemView.findViewById(R.id.photo_works_show);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            joinedIcon = (ImageView) itemView.findViewById(R.id.joind_image_show);
            sexIcon = (ImageView) itemView.findViewById(R.id.sex_show);
            rankIcon = (ImageView) itemView.findViewById(R.id.rank);
            joinedText = (TextView) itemView.findViewById(R.id.joind_show);
            numberText = (TextView) itemView.findViewById(R.id.number_show);
            nickNameText = (TextView) itemView.findViewById(R.id.nick_name_show);
            nearByText = (TextView) itemView.findViewById(R.id.near_by_show);
            numberClickArea = (LinearLayout) itemView.findViewById(R.id.number_click);
            joinedClickArea = (LinearLayout) itemView.findViewById(R.id.joind_click);
        }
    }
}
