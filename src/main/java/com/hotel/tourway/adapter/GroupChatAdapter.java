/*
 * Shows group chats in a RecyclerView, with one header row in front of the groups. Position 0 is
 * the header, inflated from the header layout, which holds the create and join buttons. Every
 * later position p shows groups.get(p - 1), so getItemCount is the group count plus one. All
 * clicks go to the adapter's own onClick, which branches on the view id: the create button depends
 * on createGroup, join opens the join screen, and a group row starts a RongIM group chat.
 * updateData swaps both the list and the create-group model, then redraws every row.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.CreateGroupChatModel;
import com.hotel.tourway.models.GroupChatModel;

import io.rong.imkit.RongIM;

import java.util.List;

public class GroupChatAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Used for navigation in onClick and as the context handed to RongIM when a chat starts.
     */
    private BaseFragmentActivity activity;
    private Fragment fragment;
    private List<GroupChatModel> groups;
    /**
     * May be null; the create button then does nothing when clicked.
     */
    private CreateGroupChatModel createGroup;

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
        // The cast holds because createHolder only ever builds GroupChatViewHolder.
        bindHolder((GroupChatViewHolder)holder,position);
    }

    /**
     * 最外层 构造函数
     */
    public GroupChatAdapter(BaseFragmentActivity activity, Fragment fragment, List<GroupChatModel> groups, CreateGroupChatModel createGroup) {
        this.activity = activity;
        this.fragment = fragment;
        this.groups = groups;
        this.createGroup = createGroup;
    }


    /************************************************************************/
    /**                     ViewHolder Definition                           */
    /************************************************************************/
    class GroupChatViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView headImage;
        private TextView groupName;
        private LinearLayout createGroupContainer;
        private LinearLayout joinGroupContainer;
        private RelativeLayout groupItemContainer;

        public GroupChatViewHolder(View itemView) {
            super(itemView);

            // Header and item rows share this holder but use different layouts. findViewById
            // returns null for an id that is not in the inflated layout, so each holder fills only
            // the fields of its own layout.
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.group_head_image_show);
            groupName = (TextView) itemView.findViewById(R.id.group_name_show);

            createGroupContainer = (LinearLayout) itemView.findViewById(R.id.create_group_container);
            joinGroupContainer = (LinearLayout) itemView.findViewById(R.id.join_group_container);
            groupItemContainer = (RelativeLayout) itemView.findViewById(R.id.group_item_container);
        }
    }

    /************************************************************************/
    /**                      Create ViewHolder                              */
    /************************************************************************/
    public GroupChatViewHolder createHolder(ViewGroup parent, int viewType) {

        View v;
        GroupChatViewHolder holder = null;

        // viewType comes from getItemViewType, so only TYPE_HEADER or TYPE_ITEM is expected here.
        switch (viewType){

            case TYPE_HEADER:

                v=LayoutInflater.from(parent.getContext()).inflate(R.layout.group_chat_head,parent,false);
                holder=new GroupChatViewHolder(v);
                break;

            case TYPE_ITEM:

                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.group_chat_list_item, parent, false);
                // A holder is found only if one was already stored on this view; for a newly
                // inflated view it is built and stored as the tag.
                holder = (GroupChatViewHolder)v.getTag();
                if (holder == null) {
                    holder = new GroupChatViewHolder(v);
                    v.setTag(holder);
                }

                break;

            default:

                throw new RuntimeException("There is no type that matches the type " +
                        viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    /**
     * ---------------定义HEADER ITEMVIEWTYPE 类型---------------------------
     */
    private boolean isHeaderPosition(int position){

        // The header is fixed at position 0, which is why data indexes elsewhere are position - 1.
        return (position == 0);
    }


    private static final int TYPE_HEADER=0;
    private static final int TYPE_ITEM=1;

    @Override
    public int getItemViewType(int position){
        return isHeaderPosition(position)?
                TYPE_HEADER:TYPE_ITEM;
    }

    /************************************************************************/
    /**                      Bind ViewHolder                                */
    /************************************************************************/
    public void bindHolder(GroupChatViewHolder holder, int position) {

        // The header binds no data and only wires the two containers to this adapter's onClick.
        if (isHeaderPosition(position)) {

            holder.createGroupContainer.setOnClickListener(this);
            holder.joinGroupContainer.setOnClickListener(this);

        } else {

            // Position 3, for example, shows groups.get(2).
            GroupChatModel model = (GroupChatModel) groups.get(position - 1);
            holder.headImage.setImageURI(Uri.parse(model.getPortraitUri()));
            holder.groupName.setText(model.getGroupName());

            // Stores the data index, not the adapter position, so onClick can read groups with it
            // directly.
            holder.groupItemContainer.setTag(position - 1);
            holder.groupItemContainer.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // One listener serves both header buttons and every group row; the view id decides the
        // action.
        switch (v.getId()) {

            case R.id.create_group_container:

                // With canCreate false, the authority screen opens for the model's topic id
                // instead of the create screen.
                if (this.createGroup != null) {
                    if (this.createGroup.canCreate())
                        activity.showGroupCreateFragment();
                    else
                        activity.showAuthorityFragment(this.createGroup.getTopicId());
                }

                break;

            case R.id.join_group_container:

                activity.showGroupJoinFragment();

                break;

            case R.id.group_item_container:
                // The tag is the Integer data index set in bindHolder.
                GroupChatModel model = groups.get((int) v.getTag());

                // The chat starts only when RongIM.getInstance() returns an instance.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startGroupChat(activity,model.getGroupId(),model.getGroupName());
                }

                break;
        }
    }

    public void updateData(List<GroupChatModel> data, CreateGroupChatModel model) {

        // The old list is cleared before it is replaced, so data must not be that same list
        // object, or it ends up empty.
        if (groups != null) {
            groups.clear();
        }
        groups = data;
        createGroup = model;

        notifyDataSetChanged();
    }

    public int getDataCount() {

        // A null list counts as zero groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getItemCount() {

        // The extra row is the header, so with no groups only the header shows.
        return getDataCount() + 1;
    }
}
