/*
 * Shows a fixed list of PhotoGalleryModel items, each as a description and an image, with no
 * refresh or paging. The RecyclerView's create and bind calls go through createHolder and
 * bindView. bindView tags the image with its position, so onClick can mark that gallery as viewed
 * and ask the activity to open it in the gallery web view screen.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener{
	private BaseFragmentActivity activity;
	/**
	 * The caller's list is kept as given. A null list counts as zero rows.
	 */
	private List<PhotoGalleryModel> photos;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindView((PhotoGalleryViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public PhotoGalleryAdapter(BaseFragmentActivity activity, List<PhotoGalleryModel> photos) {
		this.activity = activity;
		this.photos = photos;
	}

	public PhotoGalleryViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gallery_list_item, parent, false);
		PhotoGalleryViewHolder holder = (PhotoGalleryViewHolder) view.getTag();
		if (holder == null) {
			holder = new PhotoGalleryViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	
	public void bindView(PhotoGalleryViewHolder holder, int position) {
		PhotoGalleryModel photo = photos.get(position);
		holder.titleView.setText(photo.getDescription());
		
		// The divider is hidden only on the first row, so only rows after it show the line.
		if (position == 0) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		
		// An empty URL sets a null URI, so a recycled view does not keep the previous row's image.
		// A non-empty URL gets the fixed query suffix appended.
		if (!StringUtils.isEmpty(photo.getImageUrl())) {
			holder.photoView.setImageURI(Uri.parse(photo.getImageUrl()+ "?imageView2/0/w/1182/h/886"));
		} else {
			holder.photoView.setImageURI((Uri) null);
		}
		
		holder.photoView.setTag(position);
		holder.photoView.setOnClickListener(this);
	}

	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public int getItemCount() {
		return getCount();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photo_works_show:
			int index = (Integer) view.getTag();
			// The viewed flag is set on the model before the screen opens. No rebind is requested
			// here.
			photos.get(index).setViewed(true);
			activity.showGalleryWebViewFragment(photos.get(index));
			break;
		}
	}
	
	public class PhotoGalleryViewHolder extends RecyclerView.ViewHolder {
		public SimpleDraweeView photoView;
		public TextView titleView;
		public View lineView;
		
		public PhotoGalleryViewHolder(View view) {
			super(view);
			photoView = (SimpleDraweeView) view.findViewById(R.id.photo_works_show);
			titleView = (TextView) view.findViewById(R.id.title_show);
			lineView = (View) view.findViewById(R.id.view_line);
		}
	}
}
