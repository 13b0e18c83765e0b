/*
 * Shows a pull-to-refresh list of PhotoGalleryModel items. In select mode, a tap hands the gallery
 * to the gallery creation screen instead of opening it. Create and bind go through createHolder
 * and bindView, and bindView puts the position on the image so onClick can find the model again.
 * Refresh and load-more only act when the owning fragment is a PhotoGalleryFragment. updatePhotos
 * replaces the list on page 1 or appends otherwise, then rebinds all rows.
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
import com.hotel.tourway.fragments.CreateGalleryFragment;
import com.hotel.tourway.fragments.FragmentNavigator;
import com.hotel.tourway.fragments.GalleryTemplateFragment;
import com.hotel.tourway.fragments.PhotoGalleryFragment;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class PhotoGalleryListAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener{
	private BaseFragmentActivity activity;
	private Fragment fragment;
	private List<PhotoGalleryModel> photos;
	/**
	 * Set once in the constructor. It only changes click handling when the fragment is a
	 * PhotoGalleryFragment.
	 */
	private boolean selectMode;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindView((PhotoGalleryListViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public PhotoGalleryListAdapter(BaseFragmentActivity activity, Fragment fragment, List<PhotoGalleryModel> photos, boolean selectMode) {
		this.fragment = fragment;
		this.photos = photos;
		this.activity = activity;
		this.selectMode = selectMode;
	}
	
    /**
     * Page 1 clears the current list, which is the caller's own list object, then adopts list.
     * Later pages append to the current list, so it must already exist.
     */
    public void updatePhotos(int page, List<PhotoGalleryModel> list){
    	if (page == 1) {
			if (photos != null) {
				photos.clear();
			}
			photos = list;
		} else {
			photos.addAll(list);
		}
    	notifyDataSetChanged();
    }

	public PhotoGalleryListViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gallery_list_item, parent, false);
		PhotoGalleryListViewHolder holder = (PhotoGalleryListViewHolder) view.getTag();
		if (holder == null) {
			holder = new PhotoGalleryListViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	
	public void bindView(PhotoGalleryListViewHolder holder, int position) {
		PhotoGalleryModel photo = photos.get(position);
		holder.titleView.setText(photo.getDescription());
		
		if (!StringUtils.isEmpty(photo.getImageUrl())) {
			// Unlike PhotoGalleryAdapter, the URL is used without a query suffix. An empty URL
			// sets a null URI to clear a recycled image.
			holder.photoView.setImageURI(Uri.parse(photo.getImageUrl()));
		} else {
			holder.photoView.setImageURI((Uri) null);
		}
		
		holder.photoView.setTag(position);
		holder.photoView.setOnClickListener(this);
	}

	@Override
	public int getItemCount() {
		return photos == null ? 0 : photos.size();
	}

	/**
	 * Sets page 1 before fetching. Other fragment types are ignored.
	 */
	@Override
	public void onRefresh(PullRefreshLoadRecyclerView pullLoadRecyclerView, RefreshView refreshView) {
		if (fragment instanceof PhotoGalleryFragment) {
			((PhotoGalleryFragment) fragment).setPage(1);
			((PhotoGalleryFragment) fragment).requestGalleries();
		}
	}

	@Override
	public void onLoadMore(PullRefreshLoadRecyclerView pullLoadRecyclerView, LoadMoreView loadMoreView) {
		// Fetches without resetting the page. Other fragment types are ignored.
		if (fragment instanceof PhotoGalleryFragment) {
			((PhotoGalleryFragment) fragment).requestGalleries();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photo_works_show:
			int index = (Integer) view.getTag();
			if (selectMode && fragment instanceof PhotoGalleryFragment) {
				// The last CreateGalleryFragment held by the navigator receives the picked gallery
				// before any fragment is popped. If none is found, the gallery is dropped, but
				// this fragment still goes back and every GalleryTemplateFragment is still popped.
				CreateGalleryFragment createFragment = (CreateGalleryFragment) FragmentNavigator.getInstance().findLastOf(CreateGalleryFragment.class);
				if (createFragment != null) {
					createFragment.showGallery(photos.get(index).getGallery());
				}
				((PhotoGalleryFragment) fragment).goBack();
				FragmentNavigator.getInstance().popAllOf(GalleryTemplateFragment.class);
			} else {
				// Outside select mode, a tap marks the model as viewed and then opens the gallery
				// web view screen, as in PhotoGalleryAdapter.
				photos.get(index).setViewed(true);
				activity.showGalleryWebViewFragment(photos.get(index));
			}
			break;
		}
	}
	
	public class PhotoGalleryListViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView photoView;
		public TextView titleView;
		public View lineView;
		
		public PhotoGalleryListViewHolder(View view) {
			super(view);
			photoView = (SimpleDraweeView) view.findViewById(R.id.photo_works_show);
			titleView = (TextView) view.findViewById(R.id.title_show);
			lineView = (View) view.findViewById(R.id.view_line);
		}
	}
}
