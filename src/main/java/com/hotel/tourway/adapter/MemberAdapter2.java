/*
 * Shows group or community members with an avatar, a name and a remove icon. Its clicks are routed
 * to GroupSettingFragment or CommunitiesFragment2. An entry whose getHometown is "-1" is the
 * add-member cell; clicking it asks a GroupSettingFragment to open its member list. For other
 * entries isFollowing marks remove mode. A long press on an eligible avatar sets that flag and
 * redraws the row so its remove icon shows. Clicking the remove icon hands the user number to the
 * owning fragment, and for GroupSettingFragment the row is also deleted here. Avatars not in
 * remove mode open the user's profile on click.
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
import com.hotel.tourway.fragments.CommunitiesFragment2;
import com.hotel.tourway.fragments.GroupSettingFragment;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class MemberAdapter2 extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    private List<UserModel> members;
    private BaseFragmentActivity activity;
    private Fragment fragment;

    // 构造函数
    public MemberAdapter2(BaseFragmentActivity activity,Fragment fragment, List<UserModel> members){

        this.members = members;
        this.activity = activity;
        this.fragment = fragment;

    }

    // 更改数据源
    public void updateData(List<UserModel> members){

        // The old list is cleared before replacement, so members must not be that same list
        // object.
        if (this.members != null) {
            this.members.clear();
        }
        this.members = members;

        // update data
        notifyDataSetChanged();
    }


    // 执行第一步
    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent,viewType);
    }

    // 执行第二步
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createHolder only builds MemberViewHolder.
        bindHolder((MemberViewHolder) holder, position);
    }

    /**
     * 内部类 MemberViewHolder
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView headImage;
        private TextView nickName;
        private ImageView removeButton;

        /**
         * 给Holder初始化赋值
         */
        public MemberViewHolder(View itemView) {
            super(itemView);

            headImage = (SimpleDraweeView) itemView.findViewById(R.id.head_image_show);
            nickName = (TextView) itemView.findViewById(R.id.nick_name);
            removeButton = (ImageView) itemView.findViewById(R.id.remove);
        }

    }

    /************************************************************************/
    /**                      1. init ViewHolder                            */
    /************************************************************************/
    public MemberViewHolder createHolder(ViewGroup viewGroup, int type){

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_member, viewGroup, false);
        // A holder is found only if one was already stored on this view; for a new view it is
        // built and stored as the tag.
        MemberViewHolder holder = (MemberViewHolder)itemView.getTag();
        if(holder==null){
            holder=new MemberViewHolder(itemView);
            itemView.setTag(holder);
        }

        return holder;
    }

    /************************************************************************/
    /**                      2. bind ViewHolder                            */
    /************************************************************************/
    public void bindHolder(MemberViewHolder holder, int position){

        UserModel model = members.get(position);

        holder.nickName.setText(model.getSignature());
        // Cleared first because holders are recycled; the long-press listener is attached again
        // only by the eligibility check further down.
        holder.headImage.setOnLongClickListener(null);

            if ("-1".equals(model.getHometown())) {

                // "-1" 表示添加成员的按钮
                holder.headImage.setImageResource(R.mipmap.common_add);
                // The -1 tag tells onClick this is the add cell and not a data index.
                holder.headImage.setTag(-1);
                holder.headImage.setOnClickListener(this);
                // INVISIBLE keeps the icon's space in the layout while hiding it.
                holder.removeButton.setVisibility(View.INVISIBLE);

            } else {

                if (!StringUtils.isEmpty(model.getHometown())) {
                    holder.headImage.setImageURI(Uri.parse(model.getHometown() + "?imageView2/0/w/114/h/114"));
                } else {
                    holder.headImage.setImageURI((Uri) null);
                }
                // The same position tag serves both the click and the long-click handlers.
                holder.headImage.setTag(position);

                holder.removeButton.setOnClickListener(this);

                // 长按后进入移除状态, 显示移除按钮
                if (model.isFollowing()) {

                    holder.removeButton.setVisibility(View.VISIBLE);
                    // The remove icon gets its position tag only in remove mode, the only state in
                    // which it is shown.
                    holder.removeButton.setTag(position);

                } else {

                    // The avatar opens the profile only when the member is not in remove mode.
                    holder.headImage.setOnClickListener(this);

                    holder.removeButton.setVisibility(View.INVISIBLE);
                    // Long press is enabled only for removable members (in a group every member
                    // isBlocked when the viewer holds it; in a community isBlocked marks its owner,
                    // who stays) who are neither the logged-in user (uId in AppStorage, compared
                    // as text) nor the last entry.
                    if (model.isBlocked() != (fragment instanceof CommunitiesFragment2) && !AppStorage.getValue("uId","").equals(model.getUserNo() + "") && (position != members.size()-1)) {
                        holder.headImage.setOnLongClickListener(this);
                    }
                }
            }

    }


    /**
     * 返回数据总数
     */
    @Override
    public int getItemCount() {

        // A null list counts as zero members.
        return members == null?0:members.size();
    }


    /**
     * 长按点击事件
     */
    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()){

            case R.id.head_image_show:

                // The add cell never gets a long-click listener, so this tag is always a real data
                // index.
                int position = (Integer)v.getTag();
                // Turning on isFollowing and redrawing makes bindHolder take the remove-mode
                // branch and show the remove icon.
                members.get(position).setFollowing(true);
                notifyItemChanged(position);

                break;
        }

        // Returning true consumes the long press, so no click is also delivered for it.
        return true;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.remove:

                int index = (Integer)v.getTag();
                UserModel model = members.get(index);

                // With no fragment, the remove click does nothing.
                if(fragment!=null){

                    // For a community, the adapter leaves its own list untouched and passes the
                    // index along with the user number.
                    if(fragment instanceof CommunitiesFragment2){

                        // 删除数据
                        ((CommunitiesFragment2)fragment).removeMember(model.getUserNo()+"",index);

                    }else if(fragment instanceof GroupSettingFragment){

                        // 删除数据
                        ((GroupSettingFragment)fragment).removeMember(model.getUserNo()+"");
                        // The row is removed here, and the rows from index onward are re-notified
                        // so they rebind with shifted position tags. Example: removing index 2
                        // from six members leaves five, and the old rows 3 to 5 are rebound as 2
                        // to 4.
                        members.remove(index);
                        notifyItemRemoved(index);
                        notifyItemRangeChanged(index,members.size());
                    }
                }

                break;

            case R.id.head_image_show:


                int position = (Integer)v.getTag();

                // For the add cell, only a GroupSettingFragment reacts; in any other fragment the
                // click does nothing.
                if (position == -1) {

                    if(fragment instanceof GroupSettingFragment){

                        ((GroupSettingFragment)fragment).openMemberList();
                    }

                } else {
                    UserModel user = members.get(position);
                    // The profile opens only for a non-null entry.
                    if (user != null) {
                        activity.showUserProfileFragment(user.getUserNo()+"");
                    }
                }

                break;
        }
    }
}
