/*
 * Shows a pull-to-refresh, load-more list of photo-work entries, each drawn with the user attached
 * to it: picture, name text, a sex icon, a description chosen by the entry's action code, and a
 * relative time. bindHolder reads the UserModel from each PhotoWorksModel and tags the row
 * container with its position. onClick uses that position to open the photo work's detail screen.
 * Paging calls reach a PraiseFragment host only, and setData replaces the rows for page 1 and
 * appends them for later pages.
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
import com.hotel.tourway.fragments.PraiseFragment;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class TalkUserAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {

    private BaseFragmentActivity activity;
    private Fragment fragment;
    /**
     * Rows by position; the constructor argument replaces this list, and setData replaces it again
     * for page 1.
     */
    private LinkedList<PhotoWorksModel> items = new LinkedList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TalkUserHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public TalkUserAdapter(BaseFragmentActivity activity, Fragment fragment, LinkedList<PhotoWorksModel> items) {
        this.activity = activity;
        this.fragment = fragment;
        this.items = items;
    }


    public int dataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return dataCount();
    }

    public TalkUserHolder createHolder(ViewGroup parent, int viewType) {
        // Uses its own row layout; the holder is stored as the view's tag, and a tag that is
        // already present is reused.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_user_list_item, parent, false);
        TalkUserHolder viewHolder = (TalkUserHolder) itemView.getTag();
        if (viewHolder == null) {
            viewHolder = new TalkUserHolder(itemView);
            itemView.setTag(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bj_show:
                // The tag is the Integer position set in bindHolder and unboxes to an int; that
                // row's PhotoWorksModel then opens the detail screen.
                int position = (int) v.getTag();
                activity.showPhotoWorkDetailFragment(items.get(position));

                break;
            default:
                break;
        }
    }

    public class TalkUserHolder extends RecyclerView.ViewHolder {
        public TextView nickName;
        public TextView description;
        public TextView date;
        public ImageView sex;
        public SimpleDraweeView headImage;
        public View topLine;
        public LinearLayout container;
        public View bottomLine;

        public TalkUserHolder(View itemView) {
            super(itemView);
            nickName = (TextView) itemView.findViewById(R.id.nick_name_show);
            description = (TextView) itemView.findViewById(R.id.description_show);
            date = (TextView) itemView.findViewById(R.id.date_show);
            sex = (ImageView) itemView.findViewById(R.id.sex_show);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            topLine = itemView.findViewById(R.id.view_line);
            container = (LinearLayout) itemView.findViewById(R.id.bj_show);

            // The dividers are set once per holder: every row hides the top line and shows the
            // bottom one, and binding never changes them.
            topLine.setVisibility(View.GONE);
            bottomLine = itemView.findViewById(R.id.view_line_01);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void bindHolder(TalkUserHolder holder, int position) {
        PhotoWorksModel model = items.get(position);
        // Every field shown except the date and the action text comes from this attached
        // UserModel.
        UserModel entity = model.getUser();

        // The head image is loaded only when its URL is non-empty, and cleared otherwise. The
        // query asks for a 114 x 114 image.
        if (!StringUtils.isEmpty(entity.getHometown()))
            holder.headImage.setImageURI(Uri.parse(entity.getHometown() + "?imageView2/0/w/114/h/114"));
        else
            holder.headImage.setImageURI((Uri) null);

        holder.nickName.setText(entity.getSignature());
        // A level of 1 selects the boy icon; any other value selects the girl icon.
        if (entity.getLevel() == 1) {//如果性别为男
            holder.sex.setImageResource(R.mipmap.boy);
        } else {
            holder.sex.setImageResource(R.mipmap.girl);
        }

        //如果action等于1，评论了该摄影作品
        if ("1".equals(model.getAction())) {
            // Action codes "1", "2" and "3" select photoworks_pl, photoworks_s and photoworks_p;
            // any other value, including null, falls through to photoworks_r. Calling equals on
            // the literal avoids a null check on the action.
            holder.description.setText(activity.getResources().getString(R.string.photoworks_pl));
        } else if ("2".equals(model.getAction())) {
            holder.description.setText(activity.getResources().getString(R.string.photoworks_s));
        } else if ("3".equals(model.getAction())) {
            holder.description.setText(activity.getResources().getString(R.string.photoworks_p));
        } else {
            holder.description.setText(activity.getResources().getString(R.string.photoworks_r));
        }
        holder.date.setText(DeviceUtil.formatRelativeTime(activity, model.getCreateTime()));
        // Each rebind overwrites the tag with the row's current Integer position, which onClick
        // casts back.
        holder.container.setTag(Integer.valueOf(position));
        holder.container.setOnClickListener(this);
    }

    public void setData(int page, LinkedList<PhotoWorksModel> items) {
        // Page 1 replaces the rows and later pages append to them. The old list object is cleared
        // before it is dropped, so anything else holding it sees it emptied.
        if (page == 1) {
            if (this.items != null)
                this.items.clear();
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView view, RefreshView head) {
        // Only a PraiseFragment host is served: refresh resets its page to 1 and then loads, and
        // any other host makes this a no-op.
        if (fragment instanceof PraiseFragment) {
            ((PraiseFragment) fragment).setPage(1);
            ((PraiseFragment) fragment).loadData();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView view, LoadMoreView loadmore) {
        // Load-more keeps the fragment's current page and just loads again.
        if (fragment instanceof PraiseFragment) {
            ((PraiseFragment) fragment).loadData();
        }
    }
}
