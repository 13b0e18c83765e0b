/*
 * Binds a list of ActivitysModel entries to rows inflated from activitys_item_list and sends taps
 * on a row's photo back to the hosting BaseFragmentActivity. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which hand off to inflateViewHolder and populateItem. populateItem stores
 * the row position in the photo's tag, and onClick reads that tag to find the model. The list is
 * held by reference and can be swapped with setItems, and the showStatus flag decides whether
 * binding touches the follow and join badges.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

/**
 * Adapter for the activities list. Tapping an item's photo opens a finished (award) activity's
 * detail page, or any other activity by its id.
 */
public class ActivitysAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {

    private BaseFragmentActivity activity;

    private List<ActivitysModel> items;

    /**
     * When true (the default), populateItem shows the follow and join images only for items not
     * yet followed or joined; when false, it leaves their visibility as it was.
     */
    private boolean showStatus = true;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position){

        populateItem((ActivitysViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){

        return inflateViewHolder(viewGroup, i);
    }

    /**
     * The list is stored, not copied, so the caller's later changes to it appear on the next bind.
     */
    public ActivitysAdapter2(BaseFragmentActivity activity, List<ActivitysModel> items){

        this.activity = activity;

        this.items = items;
    }

    public void setShowStatus(boolean showStatus){

        this.showStatus = showStatus;
    }

    public ActivitysViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activitys_item_list, viewGroup, false);

        // A holder already in the view's tag is reused. Otherwise a new holder is built, running
        // its findViewById lookups once, and stored in the tag.
        ActivitysViewHolder holder = (ActivitysViewHolder)v.getTag();
        if (holder == null) {
            holder = new ActivitysViewHolder(v);
            v.setTag(holder);
        }

        return holder;
    }

    public void populateItem(ActivitysViewHolder viewHolder,
                             final int position) {

        ActivitysModel activityModel = items.get(position);

        viewHolder.titleText.setText(activityModel.getLocation());

        viewHolder.titleText.setText(activityModel.getLocation());

        viewHolder.lookNumberText.setText(activityModel.getLikeCount() + "");

        viewHolder.joinNumberText.setText(activityModel.getCommentCount() + "");

        // The getPhone and getAddress values are formatted as yy-MM-dd and placed after the
        // getCoverUrl value with the R.string.zhi text between them, giving "<cover>
        // <start><zhi><end>" plus a newline.
        String startTimeS = DateUtil.dateFormat(activityModel.getPhone(), "yy-MM-dd");

        String endTimeS = DateUtil.dateFormat(activityModel.getAddress(), "yy-MM-dd");
        String price = activityModel.getLabel();
        String descriptionS = activityModel.getCoverUrl() + " " + startTimeS + activity.getResources().getString(R.string.zhi)
                + endTimeS + "\n";

        // getLabel goes on the second line unless it is null or the literal string "null".
        if(price != null && !price.equals("null")){
            descriptionS += price;
        }

        if(!StringUtils.isEmpty(descriptionS) && !descriptionS.equals("null")){
            viewHolder.descriptionText.setText(descriptionS);
        }

        if(showStatus){
            if (activityModel.isFollowed())
                viewHolder.followImage.setVisibility(View.GONE);
            else viewHolder.followImage.setVisibility(View.VISIBLE);

            if (activityModel.isJoined()) {
                viewHolder.joinImage.setVisibility(View.GONE);
            } else {
                viewHolder.joinImage.setVisibility(View.VISIBLE);
            }
        }

        // getShareUrl is used as the photo URL, with a sizing query for width 1182 and height 591
        // appended.
        viewHolder.photoImage.setImageURI(Uri
                .parse(activityModel.getShareUrl()
                        + "?imageView2/0/w/1182/h/591"));

        // only the first item has no separator line; recycled holders must get it back
        if(position == 0){
            viewHolder.lineView.setVisibility(View.GONE);
        }else{
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // onClick reads this position to find the tapped item, so it is rewritten on every bind to
        // match the holder's current row.
        viewHolder.photoImage.setTag(position);
        viewHolder.photoImage.setOnClickListener(this);
    }

    public int getDataSize(){

        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    /**
     * Only the reference is swapped and the RecyclerView is not notified, so the caller must
     * signal a data change before the new list appears.
     */
    public void setItems(List<ActivitysModel> items){

        this.items = items;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.photo_works_show:
                int position = (Integer)view.getTag();

                // Open items pass the whole model to showActivityDetailFragment2. All others pass
                // only the getStatus value to showActivityDetailFragment.
                if(items.get(position).isOpen()){
                    activity.showActivityDetailFragment2(items.get(position));
                }else{
                    activity.showActivityDetailFragment(items.get(position).getStatus());
                }
                break;
        }
    }

    public class ActivitysViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText, descriptionText, lookNumberText, joinNumberText;

        public SimpleDraweeView photoImage;

        public ImageView joinImage, followImage;

        public View lineView;

        public ActivitysViewHolder(View v) {
            super(v);

            titleText = (TextView)v.findViewById(R.id.title_show);
            descriptionText = (TextView)v.findViewById(R.id.description_show);
            lookNumberText = (TextView)v.findViewById(R.id.look_number_show);
            joinNumberText = (TextView)v.findViewById(R.id.join_number_show);
            photoImage = (SimpleDraweeView)v.findViewById(R.id.photo_works_show);
            joinImage = (ImageView)v.findViewById(R.id.join_image_show);
            followImage = (ImageView)v.findViewById(R.id.follow_image_show);
            lineView = v.findViewById(R.id.view_line);
        }
    }
}
