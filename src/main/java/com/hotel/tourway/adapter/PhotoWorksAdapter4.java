/*
 * Shows a paged list of PhotoWorksModel entries in a pull-to-refresh RecyclerView and starts the
 * owning fragment's reloads. The refresh and load-more callbacks ask a PhotoWorksFragment to fetch
 * data. updateData takes each page of results, replacing the list for page 1 and appending for
 * later pages, then notifies the view. populateItem fills each row of the holder built by
 * inflateViewHolder and stores the row position on the photo. onClick uses that position to open
 * the work's detail page through the hosting BaseFragmentActivity.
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
import com.hotel.tourway.fragments.PhotoWorksFragment;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class PhotoWorksAdapter4 extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {

    private BaseFragmentActivity activity;
    private Fragment fragment;

    /**
     * Shared with the caller by reference until a page-1 updateData replaces it.
     */
    private List<PhotoWorksModel> photoWorks;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position){

        populateItem((PhotoWorksViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i){

        return inflateViewHolder(viewGroup, i);
    }

    public PhotoWorksAdapter4(BaseFragmentActivity activity, Fragment fragment, List<PhotoWorksModel> photoWorks){

        this.fragment = fragment;

        this.activity = activity;

        this.photoWorks = photoWorks;
    }

    public void updateData(int page, final List<PhotoWorksModel> photoWorks){

        // Page 1 is a fresh load. The old list is emptied in place, so any other holder of that
        // same list also sees it empty, and the new list then becomes the adapter's list. Any
        // other page is appended to the current list, so loading pages 1, 2 and 3 with 10 items
        // each leaves 30 rows.
        if(page == 1){

            if(this.photoWorks != null){
                this.photoWorks.clear();
            }

            this.photoWorks = photoWorks;
        }else{
            this.photoWorks.addAll(photoWorks);
        }

        // Both branches use a full refresh, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public PhotoWorksAdapter4.PhotoWorksViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_photowork_item, viewGroup, false);

        // A holder already in the view's tag is reused. Otherwise a new one is built and stored in
        // the tag.
        PhotoWorksAdapter4.PhotoWorksViewHolder holder =
                (PhotoWorksAdapter4.PhotoWorksViewHolder)v.getTag();
        if (holder == null) {
            holder = new PhotoWorksAdapter4.PhotoWorksViewHolder(v);
            v.setTag(holder);
        }

        return holder;
    }

    public void populateItem(PhotoWorksAdapter4.PhotoWorksViewHolder viewHolder,
                                    final int position) {

        // A null or empty list binds nothing. getItemCount reports zero in the same case.
        if (photoWorks == null || photoWorks.size() == 0) return;

        PhotoWorksModel photoWorkModel = photoWorks.get(position);
        if (photoWorkModel != null) {

            // When a value is empty, its view is cleared so a recycled holder does not keep the
            // previous item's image or text.
            if (!StringUtils.isEmpty(photoWorkModel.getContent())) {
                // getContent is used as the photo URL, with a sizing query for width 576 and
                // height 432.
                viewHolder.photoImage
                        .setImageURI(Uri.parse(photoWorkModel.getContent() + "?imageView2/0/w/576/h/432"));
            } else {
                viewHolder.photoImage.setImageURI((Uri) null);
            }

            viewHolder.numberText.setText("" + photoWorkModel.getViewCount());

            if (!StringUtils.isEmpty(photoWorkModel.getKeyword())) {
                viewHolder.joinedText.setText(photoWorkModel.getKeyword());
            } else {
                viewHolder.joinedText.setText("");
            }

            if(!StringUtils.isEmpty(photoWorkModel.getCategory())){
                viewHolder.nearByText.setText(photoWorkModel.getCategory());
            } else {
                viewHolder.nearByText.setText("");
            }

            UserModel creator = photoWorkModel.getUser();
            if (creator != null) {
                if (!StringUtils.isEmpty(creator.getBio())) {
                    // Only the exact string "male" from getBio selects the boy icon. Any other
                    // non-empty value, "Male" included, selects the girl icon, and an empty value
                    // clears the icon.
                    if (creator.getBio().equals("male")) {
                        viewHolder.sexImage.setImageResource(R.mipmap.boy);
                    } else {
                        viewHolder.sexImage.setImageResource(R.mipmap.girl);
                    }
                } else {
                    viewHolder.sexImage.setImageDrawable(null);
                }

                if (!StringUtils.isEmpty(creator.getHometown())) {
                    // getHometown is used as the avatar URL with a 54 by 54 sizing query. When it
                    // is empty, the bundled head_default_38 image is loaded through a resource
                    // URI, so both cases go through setImageURI.
                    viewHolder.headImage
                            .setImageURI(Uri.parse(creator.getHometown()
                                    + "?imageView2/0/w/54/h/54"));
                } else {
                    viewHolder.headImage
                            .setImageURI(BitmapUtil
                                    .getResourceUri(R.mipmap.head_default_38,
                                            activity.getPackageName()));
                }

                if (!StringUtils.isEmpty(creator.getSignature())) {
                    viewHolder.nickNameText.setText(creator.getSignature());
                } else {
                    viewHolder.nickNameText.setText("");
                }

            } else {
                // With no creator, the gender icon is cleared, the default avatar is shown and the
                // nickname is blanked, so a recycled row keeps nothing from the previous user.
                viewHolder.sexImage.setImageDrawable(null);
                viewHolder.headImage.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38, activity.getPackageName()));
                viewHolder.nickNameText.setText("");
            }

            viewHolder.joinedLayout.setOnClickListener(this);
            viewHolder.numberLayout.setOnClickListener(this);
            // onClick reads this position, so it is rewritten on every bind to match the holder's
            // current row.
            viewHolder.photoImage.setTag(position);
            viewHolder.photoImage.setOnClickListener(this);
        }
    }

    public int getDataSize(){

        return photoWorks == null ? 0 : photoWorks.size();
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView recyclerView, RefreshView refreshView) {

        // Only a PhotoWorksFragment can reload, and with any other fragment a pull does nothing.
        // The page is set to 1 before the request so the fetch starts from the first page.
        if(fragment instanceof PhotoWorksFragment){

            ((PhotoWorksFragment) fragment).setPage(1);
            ((PhotoWorksFragment) fragment).requestPhotoWorks();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView recyclerView, LoadMoreView loadMoreView){

        // The page is not changed here, so the page fetched depends on the fragment's own page
        // value.
        if(fragment instanceof PhotoWorksFragment){

            ((PhotoWorksFragment) fragment).requestPhotoWorks();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.photo_works_show:
                int position = (Integer)view.getTag();
                // The position comes from the tag set in populateItem, and the model is read from
                // the list the adapter currently holds.
                PhotoWorksModel photoWorksModel = photoWorks.get(position);
                activity.showPhotoWorkDetailFragment(photoWorksModel);
                break;
        }
    }

    class PhotoWorksViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout joinedLayout, numberLayout;
        private TextView nearByText, joinedText, nickNameText, numberText;
        private SimpleDraweeView photoImage, headImage;
        private ImageView sexImage, joinedImage, rankImage;

        public PhotoWorksViewHolder(View view) {
            super(view);

            photoImage = (SimpleDraweeView)view.findViewById(R.id.photo_works_show);
            headImage = (SimpleDraweeView)view.findViewById(R.id.head_image_show);
            joinedImage = (ImageView)view.findViewById(R.id.joind_image_show);
            sexImage = (ImageView)view.findViewById(R.id.sex_show);
            rankImage = (ImageView)view.findViewById(R.id.rank);
            joinedText = (TextView)view.findViewById(R.id.joind_show);
            numberText = (TextView)view.findViewById(R.id.number_show);
            nickNameText = (TextView)view.findViewById(R.id.nick_name_show);
            nearByText = (TextView)view.findViewById(R.id.near_by_show);
            numberLayout = (LinearLayout)view.findViewById(R.id.number_click);
            joinedLayout = (LinearLayout)view.findViewById(R.id.joind_click);
        }
    }
}
