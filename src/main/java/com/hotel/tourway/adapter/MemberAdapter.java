/*
 * Adapter that lists community members with an avatar and a name and hands a tapped member to the
 * owning fragment. Each row stores its position as the tag of its container, and onClick reads
 * that position back to look up the member. When the fragment is a CommunityOwnerFragment, the tap
 * calls its confirmTransfer; other fragments get no action. setUsers swaps the backing list and
 * redraws all rows.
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
import com.hotel.tourway.fragments.CommunityOwnerFragment;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * The list is held by reference, so when setUsers clears it, the list is also emptied for any
     * other code holding it.
     */
    private List<UserModel> users;
    private Fragment fragment;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return inflateHolder(group, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMember((MemberHolder) viewHolder, position);
    }

    public MemberAdapter (Fragment fragment, List<UserModel> users) { 
        this.fragment = fragment;
        this.users = users;
    }

    public MemberHolder inflateHolder(ViewGroup parent,int viewType) {
        View memberView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member,parent,false);

        // A holder already stored as the view's tag is reused; otherwise one is created and stored
        // on the view.
        MemberHolder holder = (MemberHolder)memberView.getTag();
        if (holder == null) {
            holder = new MemberHolder(memberView);
            memberView.setTag(holder);
        }

        return holder;
    }

    public void bindMember(MemberHolder holder,int position) {
        UserModel user = users.get(position);
        // getSignature() is shown as the name, and getHometown() is loaded as the avatar. An empty
        // avatar clears the image.
        holder.nickName.setText(user.getSignature());
        if (!StringUtils.isEmpty(user.getHometown())) {
            holder.headImage.setImageURI(Uri.parse(user.getHometown()));
        } else {
            holder.headImage.setImageURI((Uri) null);
        }
        // onClick reads this position back to pick the member.
        holder.container.setTag(position);
        holder.container.setOnClickListener(this);
        
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin:
                // Unboxes the position stored by bindMember; the lookup below uses the list as it
                // is at tap time.
                int position = (int) v.getTag();
                if (fragment instanceof CommunityOwnerFragment){
                    ((CommunityOwnerFragment) fragment).confirmTransfer(users.get(position));
                } 
                break; 
        }
    }

    /**
     * The previous list, unless it is the same list, is cleared in place before the new one replaces it and all rows redraw.
     */
    public void setUsers(List<UserModel> users) {

        if (this.users != null && this.users != users) {
            this.users.clear();
        }
        this.users = users;
       notifyDataSetChanged(); 
    }

    class MemberHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView headImage ;
        private TextView nickName;
        private ImageView removeIcon;
        private LinearLayout container;


        public MemberHolder(View itemView) {
            super(itemView);
            headImage = (SimpleDraweeView)itemView.findViewById(R.id.head_image_show);
            nickName = (TextView)itemView.findViewById(R.id.nick_name);
            removeIcon = (ImageView)itemView.findViewById(R.id.remove);
            container = (LinearLayout)itemView.findViewById(R.id.lin);
        }
    }
}
