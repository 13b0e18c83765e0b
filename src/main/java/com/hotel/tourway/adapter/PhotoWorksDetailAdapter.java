/*
 * Lists ActivitysModel items as single text rows taken from getLocation(), with no refresh or
 * paging. Create and bind go through createHolder and bindView, and each title carries its model
 * as its tag.
 */
package com.hotel.tourway.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.models.ActivitysModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoWorksDetailAdapter extends RecyclerView.Adapter {
	/**
	 * The constructor replaces this empty list with its argument. A null argument gives zero rows
	 * through getCount.
	 */
	private List<ActivitysModel> activities = new ArrayList<ActivitysModel>();

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindView((ActivityTitleViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public PhotoWorksDetailAdapter(List<ActivitysModel> activities) {
		this.activities = activities;
	}

	public ActivityTitleViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.photo_works_detail_activity_list_item, parent, false);
		ActivityTitleViewHolder holder = (ActivityTitleViewHolder) view.getTag();
		if (holder == null) {
			holder = new ActivityTitleViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	/**
	 * Each bind attaches a new DetailClickListener holding this adapter. Its onClick has an empty
	 * body, so a tap on a title leads nowhere.
	 */
	public void bindView(ActivityTitleViewHolder holder, int position) {
		ActivitysModel activity = activities.get(position);
		holder.titleView.setText(activity.getLocation());
		holder.titleView.setTag(activity);
		holder.titleView.setOnClickListener(new DetailClickListener(this));
	}

	public int getCount() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public int getItemCount() {
		return getCount();
	}

	public class ActivityTitleViewHolder extends RecyclerView.ViewHolder {
		private TextView titleView;

		public ActivityTitleViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.activity_show);
		}
	}
}
