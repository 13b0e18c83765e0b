/*
 * Shows a pull-to-refresh list of ActivitysModel rows, each with a text block, two counters and a
 * cover image, plus a status banner and two state icons when not in compact mode. The
 * RecyclerView's create and bind calls go through createHolder and bindView. bindView fills one
 * row and stores its position on the tappable area, so onClick can look the model up again in the
 * shared list. Pull and load-more gestures ask the owning fragment to fetch. updateActivities
 * replaces the list on page 1, appends for later pages, and rebinds every row.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.ActivitysFragment;
import com.hotel.tourway.fragments.MyActivityFragment;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.DateUtil;

import java.util.LinkedList;

public class ActivitysAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener{
	private Fragment fragment;
	private BaseFragmentActivity activity;
	/**
	 * The constructor replaces this empty list with the caller's list. getCount treats a null list
	 * as zero rows.
	 */
	private LinkedList<ActivitysModel> activities = new LinkedList<ActivitysModel>();
	/**
	 * When true, bindView skips the banner and both icons, so they stay as the layout inflated
	 * them.
	 */
	private boolean compact;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindView((ActivitysViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Keeps the caller's list reference itself, so the clear() in updateActivities on page 1 also
	 * empties the caller's list.
	 */
	public ActivitysAdapter(BaseFragmentActivity activity, Fragment fragment, LinkedList<ActivitysModel> activities) {
		this.fragment = fragment;
		this.activities = activities;
		this.activity = activity;
	}

	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	/**
	 * viewType is ignored, so every row uses the same layout. The holder is cached as the view's
	 * tag, and a view without one gets a new holder.
	 */
	public ActivitysViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activitys_item_list, parent, false);
		ActivitysViewHolder holder = (ActivitysViewHolder) view.getTag();
		if (holder == null) {
			holder = new ActivitysViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}
	
	public void bindView(ActivitysViewHolder holder, int position) {
		ActivitysModel activity = activities.get(position);
		holder.titleView.setText(activity.getLocation());
		holder.lookNumberView.setText("" + activity.getLikeCount());
		holder.joinNumberView.setText("" + activity.getCommentCount());

		// The values of getPhone() and getAddress() are formatted with the pattern yy-MM-dd and
		// used as the start and end dates.
		String startDate = DateUtil.dateFormat(activity.getPhone(), "yy-MM-dd");
		String endDate = DateUtil.dateFormat(activity.getAddress(), "yy-MM-dd");
		// The text is getCoverUrl(), a space, the start date, the R.string.zhi text, the end date,
		// then getLabel() on a second line.
		String description = activity.getCoverUrl() + " " + startDate
				+ fragment.getResources().getString(R.string.zhi) + endDate
				+ "\n" + activity.getLabel();
		holder.descriptionView.setText(description);
		
		// The banner marks where followed items end. With followed flags true, true, false, false:
		// row 0 shows the expired text and row 1 is hidden. Row 2 shows the layout's original text
		// because row 1 before it is followed. Row 3 is hidden because row 2 is not followed.
		if (!compact) {
			if (position > 0) {
				if(activity.isFollowed() || !activities.get(position-1).isFollowed()){
					holder.underwayContainer.setVisibility(View.GONE);
				}else{
					holder.underwayContainer.setVisibility(View.VISIBLE);
					// agingText is restored here because the expired branch overwrites the same
					// TextView, and a recycled holder may still show that text.
					holder.agingView.setText(holder.agingText);
				}
			} else if(position == 0 && activity.isFollowed()){
				holder.underwayContainer.setVisibility(View.VISIBLE);
				holder.agingView.setText(this.activity.getResources().getString(R.string.expired));
			} else {
				// Reached for row 0 when it is not followed, which shows the banner with the
				// original text.
				if(!activity.isFollowed()){
					holder.underwayContainer.setVisibility(View.VISIBLE);
					holder.agingView.setText(holder.agingText);
				} else {
					holder.underwayContainer.setVisibility(View.GONE);
				}
			}

			// Visibility is set in both branches, so a recycled row never keeps the icon state of
			// the item it showed before.
			if (activity.isJoined() || activity.isLiked()) {
				holder.followImageView.setVisibility(View.VISIBLE);
			} else {
				holder.followImageView.setVisibility(View.GONE);
			}
			
			if (activity.isFavorited()) {
				holder.joinImageView.setVisibility(View.VISIBLE);
			} else {
				holder.joinImageView.setVisibility(View.GONE);
			}
		}
		
		holder.photoView.setImageURI(Uri.parse(activity.getShareUrl() + "?imageView2/0/w/1182/h/591"));
		
		// onClick reads this position back. updateActivities calls notifyDataSetChanged, so the
		// tags are rewritten when rows rebind after a list change.
		holder.clickView.setTag(position);
		holder.clickView.setOnClickListener(this);
	}

	public int getCount() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public int getItemCount() {
		return getCount();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.show_click:
			int index = (Integer) view.getTag();
			// Open items go to the detail screen. All others open the activity by its id (status).
			if (activities.get(index).isOpen()) {
				activity.showActivityDetailFragment2(activities.get(index));
			} else {
				activity.showActivityDetailFragment(activities.get(index).getStatus());
			}
			break;
		}
	}

	/**
	 * Page 1 clears the current list and then adopts list. Any other page appends to the current
	 * list, so a first page must already be in place.
	 */
	public void updateActivities(int page, LinkedList<ActivitysModel> list) {
		if (page == 1) {
			if (activities != null) {
				activities.clear();
			}
			activities = list;
		} else {
			activities.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	
	
	/**
	 * Resets the fragment's page to 1 before asking it to fetch. A fragment of any other type gets
	 * no request.
	 */
	@Override
	public void onRefresh(PullRefreshLoadRecyclerView pullLoadRecyclerView, RefreshView refreshView) {
		if (fragment instanceof MyActivityFragment) {
			((MyActivityFragment) fragment).setPageNumber(1);
			((MyActivityFragment) fragment).fetchList();
		} else if(fragment instanceof ActivitysFragment){
			((ActivitysFragment) fragment).setPage(1);
			((ActivitysFragment) fragment).requestActivities();
		}
	}

	/**
	 * Fetches without resetting the page, so which page comes next depends on the fragment's own
	 * counter.
	 */
	@Override
	public void onLoadMore(PullRefreshLoadRecyclerView pullLoadRecyclerView, LoadMoreView loadMoreView) {
		if (fragment instanceof MyActivityFragment) {
			((MyActivityFragment) fragment).fetchList();
		} else if (fragment instanceof ActivitysFragment) {
			((ActivitysFragment) fragment).requestActivities();
		}
	}
	
	public class ActivitysViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public TextView descriptionView;
		public TextView lookNumberView;
		public TextView joinNumberView;
		public TextView agingView;
		/**
		 * The text the layout gave the aging view, captured once when the holder is built, before
		 * bindView can overwrite it.
		 */
		public CharSequence agingText;
		public ImageView joinImageView;
		public ImageView followImageView;
		public SimpleDraweeView photoView;
		public RelativeLayout underwayContainer;
		public RelativeLayout clickView;

		public ActivitysViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.title_show);
			descriptionView = (TextView) view.findViewById(R.id.description_show);
			lookNumberView = (TextView) view.findViewById(R.id.look_number_show);
			joinNumberView = (TextView) view.findViewById(R.id.join_number_show);
			agingView = (TextView) view.findViewById(R.id.aging);
			agingText = agingView.getText();
			photoView = (SimpleDraweeView) view.findViewById(R.id.photo_works_show);
			joinImageView = (ImageView) view.findViewById(R.id.join_image_show);
			followImageView = (ImageView) view.findViewById(R.id.follow_image_show);
			underwayContainer = (RelativeLayout) view.findViewById(R.id.underway_container);
			clickView = (RelativeLayout) view.findViewById(R.id.show_click);
		}
	}
}
