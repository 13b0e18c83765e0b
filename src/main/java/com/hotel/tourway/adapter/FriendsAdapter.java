/*
 * Binds a list of friends to swipeable rows with letter section headers and avatars. generateView
 * inflates a row and tags it with a FriendsViewHolder. fillValues refills that row per position,
 * shows a header only where a friend's first letter differs from the previous friend's, and
 * attaches fresh click listeners with the position as view tag. The section methods let an index
 * jump to the first friend with a given letter.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class FriendsAdapter extends BaseSwipeAdapter implements View.OnClickListener, SectionIndexer {
    Fragment fragment;
    BaseFragmentActivity mainGroup;

    List<FriendsModel> dataList;

    public FriendsAdapter(BaseFragmentActivity activity, Fragment fragment, List<FriendsModel> data) {
        mainGroup = activity;
        this.fragment = fragment;
        dataList = data;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(mainGroup).inflate(R.layout.talk_list_item, null);
        FriendsViewHolder holder = new FriendsViewHolder();
        holder.swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
        holder.nickName = ((TextView) view.findViewById(R.id.nick_name_show));
        holder.pinyin = ((TextView) view.findViewById(R.id.pinyin_show));
        holder.deleteImage = ((ImageView) view.findViewById(R.id.delete_image_show));
        holder.headImage = ((SimpleDraweeView) view.findViewById(R.id.head_image_show));
        view.setTag(holder);
        return view;
    }

    @Override
    public void fillValues(int position, View view) {
        FriendsViewHolder holder = (FriendsViewHolder)view.getTag();
        FriendsModel model = dataList.get(position);
        // Example: letters A, A, B show a header "A" at row 0, none at row 1 and "B" at row 2;
        // this only groups correctly if dataList is sorted by letter.
        if (position == 0) {
            holder.pinyin.setText(model.getFirstLetter() + "");
            holder.pinyin.setVisibility(View.VISIBLE);
        } else {
            FriendsModel model1 = dataList.get(position - 1);
            if (model.getFirstLetter() != model1.getFirstLetter()) {
                holder.pinyin.setVisibility(View.VISIBLE);
                holder.pinyin.setText(model.getFirstLetter() + "");
            } else {
                holder.pinyin.setVisibility(View.GONE);
            }
        }

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Rows are recycled, so the position tag and listeners are set anew on each bind.
        holder.swipeLayout.getSurfaceView().setTag(position);
        holder.swipeLayout.getSurfaceView().setOnClickListener(new FriendTalkClickListener(this));
        holder.deleteImage.setTag(position);
        holder.deleteImage.setOnClickListener(new FriendDeleteClickListener(this, holder));

        if (!StringUtils.isEmpty(model.getAvatar())) {
            // The avatar is requested with a 108×108 sizing suffix appended to its URL.
            holder.headImage.setImageURI(Uri.parse(model.getAvatar() + "?imageView2/0/w/108/h/108"));
            holder.headImage.setTag(model.getUserId());
            holder.headImage.setOnClickListener(this);
        } else {
            // Tag and listener are cleared too, so a recycled row without an avatar cannot open
            // the previous friend's profile.
            holder.headImage.setImageURI((Uri) null);
            holder.headImage.setTag(null);
            holder.headImage.setOnClickListener(null);
        }

        holder.nickName.setText(model.getPhone());
        // Lets the swipe library track this row's open or closed state by position.
        this.mItemManger.bindView(view, position);
    }

    @Override
    public int getSectionForPosition(int sectionIndex) {
        // Returns the first letter of the friend at that position as the section number.
        return dataList.get(sectionIndex).getFirstLetter();
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan returning the first row whose letter equals section, or -1 when none does or
        // the list is empty.
        for (int i=0; i < getCount(); i++) {
                FriendsModel mode = dataList.get(i);
                if (mode.getFirstLetter() == section) {
                    return i;
                }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public void addData(List<FriendsModel> data) {
        // Replaces the list rather than appending to it.
        this.dataList = data;
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_image_show:
                // The tag is the friend's userId, set in fillValues only alongside this listener.
                int userId = (Integer)view.getTag();
                this.mainGroup.showUserProfileFragment(userId + "");
                break;
        }
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class FriendsViewHolder {
        SwipeLayout swipeLayout;
        private TextView nickName;
        private TextView pinyin;
        private SimpleDraweeView headImage;
        private ImageView deleteImage;

    }
}
