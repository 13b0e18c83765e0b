/*
 * Shows a pull-to-refresh feed of PhotoWorksModel items. Each row has a photo, the author's
 * avatar, name and sex icon, three counters and three icons that are either highlighted or normal.
 * Create and bind go through createHolder and bindView. bindView stores the model itself as the
 * tag of the row's root container, and onClick reads it back to open the detail screen. Refresh
 * and load-more go to whichever of three fragment types owns the list. updateWorks replaces the
 * list on page 1 or appends otherwise, then rebinds every row.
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
import com.hotel.tourway.fragments.DailyPicksFragment;
import com.hotel.tourway.fragments.LikedPhotoWorksFragment;
import com.hotel.tourway.fragments.MyLikePhotoWorksFragment;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.BitmapUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class PhotoWorksAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener{
	private BaseFragmentActivity activity;
	private LinkedList<PhotoWorksModel> works = new LinkedList<PhotoWorksModel>();
	private Fragment fragment;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindView((PhotoWorksViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Keeps the caller's list reference, so updateWorks on page 1 clears that same list.
	 */
	public PhotoWorksAdapter(BaseFragmentActivity activity, Fragment fragment, LinkedList<PhotoWorksModel> works) {
		this.activity = activity;
		this.fragment = fragment;
		this.works = works;
	}

	public PhotoWorksViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_works_list_item, parent, false);
		PhotoWorksViewHolder holder = (PhotoWorksViewHolder) view.getTag();
		if (holder == null) {
			holder = new PhotoWorksViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	/**
	 * A null list counts as zero rows.
	 */
	public int getCount() {
		return works == null ? 0 : works.size();
	}

	@Override
	public int getItemCount() {
		return getCount();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.root_container:
			// The tag is the model rather than a position, so the tap opens the item bound to this
			// row without another list lookup.
			PhotoWorksModel photo = (PhotoWorksModel) view.getTag();
			activity.showPhotoWorkDetailFragment(photo);
			break;
		}
	}
	
	public void bindView(PhotoWorksViewHolder holder, int position) {
		PhotoWorksModel photoWork = works.get(position);
		
		// Empty content sets a null URI, so a recycled row drops the previous photo. Otherwise the
		// fixed query suffix is appended to the URL.
		if (!StringUtils.isEmpty(photoWork.getContent())) {
			holder.photoView.setImageURI(Uri.parse(photoWork.getContent() + "?imageView2/0/w/576/h/432"));
		} else {
			holder.photoView.setImageURI((Uri) null);
		}
		
		// getUser() must not be null for any row. A non-empty getHometown() is used as the avatar
		// URL with its own suffix. Otherwise the default head image from the app's resources is
		// shown, through a URI built from the package name.
		if(!StringUtils.isEmpty(photoWork.getUser().getHometown())){
		   holder.headView.setImageURI(Uri.parse(photoWork.getUser().getHometown() + "?imageView2/0/w/54/h/54"));
		}else{
		   holder.headView.setImageURI(BitmapUtil.getResourceUri(R.mipmap.head_default_38,activity.getPackageName()));
		}
		
		holder.nickNameView.setText(photoWork.getUser().getSignature());
		holder.nearByView.setText(photoWork.getTags());
		
		// Only level (sex) == 1 shows the boy icon. Every other value, 0 included, shows the girl icon.
		if (photoWork.getUser().getLevel() == 1) {
			holder.sexView.setImageResource(R.mipmap.boy);
		} else {
			holder.sexView.setImageResource(R.mipmap.girl);
		}
		
		// viewCount feeds the reply text, shareCount the share text and likeCount the praise text.
		// Concatenating with an empty string turns each number into text.
		holder.replyView.setText("" + photoWork.getViewCount());
		holder.shareView.setText("" + photoWork.getShareCount());
		holder.praiseView.setText("" + photoWork.getLikeCount());
		
		// Each icon's background is set in both branches, so a recycled row never keeps another
		// item's highlight. Reply follows isVisible(), share follows isVerified() and praise
		// follows isFeatured().
		if (photoWork.isVisible()) {
			holder.replyImageView.setBackgroundResource(R.mipmap.reply_heightlight);
		} else {
			holder.replyImageView.setBackgroundResource(R.mipmap.reply_normal);
		}
		
		if (photoWork.isVerified()) {
			holder.shareImageView.setBackgroundResource(R.mipmap.forward_heightlight);
		} else {
			holder.shareImageView.setBackgroundResource(R.mipmap.forward_normal);
		}
		
		if (photoWork.isFeatured()) {
			holder.praiseImageView.setBackgroundResource(R.mipmap.share_heightlight);
		} else {
			holder.praiseImageView.setBackgroundResource(R.mipmap.share_normal);
		}
		
		// Set on every bind so the tag always matches the model now shown.
		holder.rootContainer.setTag(photoWork);
		holder.rootContainer.setOnClickListener(this);
	}
	
	/**
	 * Page 1 clears the current list, then adopts list. Other pages append, so the list must
	 * already exist.
	 */
	public void updateWorks(int page, LinkedList<PhotoWorksModel> list) {
		if (page == 1) {
			if (works != null) {
				works.clear();
			}
			works = list;
		} else {
			works.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Each of the three fragment types gets its page reset to 1 and then its own load call. Any
	 * other owner gets nothing.
	 */
	@Override
	public void onRefresh(PullRefreshLoadRecyclerView pullLoadRecyclerView, RefreshView refreshView) {
		if (fragment instanceof LikedPhotoWorksFragment) {
			((LikedPhotoWorksFragment) fragment).setPage(1);
			((LikedPhotoWorksFragment) fragment).loadLikedPhotoWorks();
		} else if(fragment instanceof DailyPicksFragment){
			((DailyPicksFragment) fragment).setPage(1);
			((DailyPicksFragment) fragment).loadDailyPicks();
		} else if(fragment instanceof MyLikePhotoWorksFragment){
			((MyLikePhotoWorksFragment) fragment).setPage(1);
			((MyLikePhotoWorksFragment) fragment).requestList();
		}
	}

	/**
	 * Same dispatch as onRefresh, without the page reset.
	 */
	@Override
	public void onLoadMore(PullRefreshLoadRecyclerView pullLoadRecyclerView, LoadMoreView loadMoreView) {
		if (fragment instanceof LikedPhotoWorksFragment) {
			((LikedPhotoWorksFragment) fragment).loadLikedPhotoWorks();
		} else if (fragment instanceof DailyPicksFragment) {
			((DailyPicksFragment) fragment).loadDailyPicks();
		} else if (fragment instanceof MyLikePhotoWorksFragment) {
			((MyLikePhotoWorksFragment) fragment).requestList();
		}
	}
	
	public class PhotoWorksViewHolder extends RecyclerView.ViewHolder {
		public TextView nickNameView;
		public TextView nearByView;
		public TextView praiseView;
		public TextView shareView;
		public TextView replyView;
		public ImageView shareImageView;
		public ImageView replyImageView;
		public ImageView praiseImageView;
		public ImageView sexView;
		public SimpleDraweeView photoView;
		public SimpleDraweeView headView;
		public LinearLayout rootContainer;
		
		public PhotoWorksViewHolder(View view) {
			super(view);
			nickNameView = (TextView) view.findViewById(R.id.nick_name_show);
			nearByView = (TextView) view.findViewById(R.id.near_by_show);
			praiseView = (TextView) view.findViewById(R.id.praise_show);
			shareView = (TextView) view.findViewById(R.id.share_show);
			replyView = (TextView) view.findViewById(R.id.reply_show);
			shareImageView = (ImageView) view.findViewById(R.id.share_image_show);
			replyImageView = (ImageView) view.findViewById(R.id.reply_image_show);
			praiseImageView = (ImageView) view.findViewById(R.id.praise_image_show);
			sexView = (ImageView) view.findViewById(R.id.sex_show);
			photoView = (SimpleDraweeView) view.findViewById(R.id.photo_works_show);
			headView = (SimpleDraweeView) view.findViewById(R.id.head_image_show);
			rootContainer = (LinearLayout) view.findViewById(R.id.root_container);
		}
	}
}
