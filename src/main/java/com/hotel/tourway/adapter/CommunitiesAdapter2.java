/*
 * Shows a list of communities in a RecyclerView, one row per CommunitiesModel, each with a title,
 * member count, works count and cover image. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. bindHolder stores each row's model on its cover view as the tag, so
 * the single shared onClick can read it back and ask the activity to open that community's detail
 * screen. The list is held by reference, and setItems swaps it without notifying the view.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class CommunitiesAdapter2 extends RecyclerView.Adapter implements
        View.OnClickListener {
    /**
     * Rows to show. May be null, in which case getDataCount reports zero rows.
     */
    private List<CommunitiesModel> items;
    private BaseFragmentActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommunitiesHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommunitiesAdapter2(BaseFragmentActivity activity,
                               List<CommunitiesModel> communities) {
        this.activity = activity;
        this.items = communities;
    }

    public CommunitiesHolder createHolder(ViewGroup parent, int viewType) {
        CommunitiesHolder holder;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.communities_list_item, parent, false);
        // The holder is cached in the inflated view's tag. A view just inflated here has none yet,
        // so a new holder is built and stored.
        holder = (CommunitiesHolder) v.getTag();
        if (holder == null) {
            holder = new CommunitiesHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    public void bindHolder(final CommunitiesHolder holder, int position) {
        CommunitiesModel model = items.get(position);
        // Title and counts are set even when empty, unlike the detail header.
        // The parsers keep the name under updateTime, the member count under createTime and the
        // works count under category.
        holder.titleView.setText(model.getUpdateTime());
        holder.memberView.setText(model.getCreateTime());
        holder.productView.setText(model.getCategory());
        // Only a non-empty cover URL is loaded. The appended query asks the image server for a
        // 1182 by 591 variant.
        if (!StringUtils.isEmpty(model.getCoverUrl())) {
            holder.coverImage.setImageURI(Uri.parse(model.getCoverUrl() + "?imageView2/0/w/1182/h/591"));
        }
        // The tag carries the model so the shared onClick knows which community was tapped.
        holder.coverImage.setTag(model);
        holder.coverImage.setOnClickListener(this);
        // The divider is hidden on the first row only, so separators appear between rows but never
        // above the first one.
        holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Null-safe row count, returned as is by getItemCount.
     */
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public class CommunitiesHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView memberView;
        public TextView productView;
        public SimpleDraweeView coverImage;
        public View lineView;

        public CommunitiesHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_show);
            memberView = (TextView) itemView.findViewById(R.id.member_show);
            productView = (TextView) itemView.findViewById(R.id.product_show);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.photo_works_show);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public void onClick(View v) {
        // Only the cover image id is handled. Clicks from any other view id fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.photo_works_show:
                CommunitiesModel model = (CommunitiesModel) v.getTag();
                activity.showCommunityDetailFragment(model);
                break;
        }
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must notify
     * for the new rows to appear.
     */
    public void setItems(List<CommunitiesModel> items) {
        this.items = items;
    }
}
