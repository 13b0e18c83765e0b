/*
 * Lists users in a RecyclerView with one row per entry and no header, so each adapter position is
 * also the index into users. Each row shows an avatar built from getHometown with a resize suffix,
 * and a name taken from getSignature. updateData clears the old list, swaps in the new one and
 * redraws every row.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class GroupUserAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private BaseFragmentActivity activity;
    private Fragment fragment;
    private List<UserModel> users;

    /**
     * 委托 createHolder(parent, viewType) 创建 ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 委托 bindHolder(holder, position) 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only builds UserViewHolder.
        bindHolder((UserViewHolder)holder,position);
    }

    /**
     * 最外层 构造函数
     */
    public GroupUserAdapter(BaseFragmentActivity activity, Fragment fragment, List<UserModel> users) {
        this.activity = activity;
        this.fragment = fragment;
        this.users = users;
    }


    /************************************************************************/
    /**                     ViewHolder Definition                           */
    /************************************************************************/
    class UserViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView headImage;
        private TextView userName;

        public UserViewHolder(View itemView) {
            super(itemView);

            headImage = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            userName = (TextView) itemView.findViewById(R.id.user_name_show);
        }
    }

    /************************************************************************/
    /**                      Create ViewHolder                              */
    /************************************************************************/
    public UserViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_user_list_item, parent, false);
        // A holder is found only if one was already stored on this view; for a new view it is
        // built and stored as the tag.
        UserViewHolder holder = (UserViewHolder)v.getTag();
        if (holder == null) {
            holder = new UserViewHolder(v);
            v.setTag(holder);
        }

        return holder;
    }

    /************************************************************************/
    /**                      Bind ViewHolder                                */
    /************************************************************************/
    public void bindHolder(UserViewHolder holder, int position) {

        // There is no header, so the position indexes users directly.
        UserModel model = (UserModel) users.get(position);


        // With an empty getHometown the image view is cleared. The appended suffix asks for
        // a 108 by 108 rendition, so getHometown must be a URL without its own query string.
        if (!StringUtils.isEmpty(model.getHometown())) {
            holder.headImage.setImageURI(Uri.parse(model.getHometown() + "?imageView2/0/w/108/h/108"));
        } else {
            holder.headImage.setImageURI((Uri) null);
        }

        // The visible name comes from getSignature.
        holder.userName.setText(model.getSignature());
    }


    @Override
    public void onClick(View v) {
        // Only the create_group_container id leads anywhere, opening the group-creation screen;
        // clicks on any other id do nothing.
        switch (v.getId()) {

            case R.id.create_group_container:

                activity.showGroupCreateFragment();

                break;
        }
    }

    public void updateData(List<UserModel> data) {

        // The old list is cleared first, so data must not be that same list object.
        if (users != null) {
            users.clear();
        }
        users = data;

        notifyDataSetChanged();
    }

    public int getDataCount() {

        // A null list counts as zero users.
        return users == null ? 0 : users.size();
    }

    @Override
    public int getItemCount() {

        // Equal to the data count, since there is no header or footer row.
        return getDataCount();
    }
}
