/*
 * Shows the user's activities as a paged list in a pull-to-refresh recycler view. fetchList sends
 * a MyActivityRequest that reads pageNumber and keyword when Volley builds the POST body.
 * MyActivityResponseListener then closes the progress indicator, fills the adapter and advances
 * pageNumber, while MyActivityErrorListener resets the views. Call setKeyword and setPageNumber
 * before the request is sent, or they have no effect on it.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.ActivitysAdapter;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class MyActivityFragment extends BaseFragment implements View.OnClickListener {

	PullRefreshLoadRecyclerView recyclerView;
	ActivitysAdapter adapter;
	/**
	 * Handed to ActivitysAdapter at creation. Rows change only through adapter.updateActivities in
	 * the response listener.
	 */
	private LinkedList<ActivitysModel> list = new LinkedList<ActivitysModel>();
	/**
	 * Null until setKeyword runs, and the request passes an empty string in that case.
	 */
	String keyword;
	/**
	 * Starts at 1 and is incremented after each successful page whose isEnabled() is true.
	 */
	int pageNumber = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.my_activity, container, false);
		initViews(view);
		initBackButton(view);

		return view;
	}

	private void initViews(View v) {

		setViewText((TextView) v.findViewById(R.id.title),
				getString(R.string.my_activity_all));
		recyclerView = (PullRefreshLoadRecyclerView) v
				.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new ActivitysAdapter(activity, this, list);
		recyclerView.setAdapter(adapter);
	}

	private void initBackButton(View v) {

		v.findViewById(R.id.back).setOnClickListener(clickListener);
	}

	@Override
	protected void loadData() {

		fetchList();
	}

	public void setKeyword(String keyword) {

		this.keyword = keyword;
	}

	public void setPageNumber(int pageNumber) {

		this.pageNumber = pageNumber;
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

	}

	public void fetchList() {

		String url = "https://api.tourapp.example/app/userinfo!myactivitieslist.action";

		StringRequest request = new MyActivityRequest(this, Request.Method.POST,
				url, new MyActivityResponseListener(this), new MyActivityErrorListener(this));

		// The first attempt waits 30 000 ms, and the one retry waits 60 000 ms after the 1.0
		// backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		BaseApplication.getInstance().getRequestQueue().add(request);
	}
}
