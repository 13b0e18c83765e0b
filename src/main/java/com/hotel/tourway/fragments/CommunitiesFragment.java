/*
 * Community list screen with an expandable search bar. loadData and the cancel path call
 * loadCommunities, which posts the full-list request; CommunitiesResponseListener and
 * CommunitiesErrorListener write back into the package-private list, adapter, page counter and
 * recycler view. Searching posts CommunitySearchRequest behind a progress dialog, while
 * SearchTextWatcher keeps keyword and the action button's label in step with the input. The action
 * button's label, "search" or "cancel", therefore decides whether a tap searches or closes the
 * search and reloads.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.CommunitiesAdapter;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class CommunitiesFragment extends BaseFragment implements View.OnClickListener {

	PullRefreshLoadRecyclerView communityList;
	CommunitiesAdapter adapter;
	/**
	 * CommunitiesResponseListener replaces this list wholesale with each parsed payload rather
	 * than appending to it.
	 */
	LinkedList<CommunitiesModel> communities = new LinkedList<CommunitiesModel>();

	/**
	 * currentPage is passed to adapter.refreshData, and the response listener advances it when the
	 * server reports more pages. setPage sets both counters to the same value.
	 */
	int currentPage = 1;
	int nextPage = 1;

	/**
	 * SearchTextWatcher keeps this equal to the search box text, or "" when the box is empty.
	 */
	String keyword = "";

	private View searchContainer;
	EditText searchInput;
	TextView actionButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.communities, container, false);
		initViews(layout);
		setListeners(layout);
		return layout;
	}

	private void initViews(View layout) {
		setViewText((TextView) layout.findViewById(R.id.title), this.getString(R.string.communities));
		adapter = new CommunitiesAdapter(this, communities);

		communityList = (PullRefreshLoadRecyclerView) layout.findViewById(R.id.recyclerview);
		communityList.setLayoutManager(new LinearLayoutManager(activity));
		communityList.setAdapter(adapter);

		searchContainer = layout.findViewById(R.id.search_container);
		searchInput = (EditText) layout.findViewById(R.id.search);
		actionButton = (TextView) layout.findViewById(R.id.action_btn);

	}

	private void setListeners(View layout) {
		layout.findViewById(R.id.back).setOnClickListener(clickListener);
		layout.findViewById(R.id.search_btn).setOnClickListener(this);
		layout.findViewById(R.id.action_btn).setOnClickListener(this);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	@Override
	protected void loadData() {
		loadCommunities();
	}

	public void setPage(int p) {
		this.currentPage = p;
		this.nextPage = p;
	}

	public String getKeyword() {
		return this.keyword;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// The search button toggles the bar. Opening the bar also focuses the input and shows
			// the keyboard.
			if (searchContainer.getVisibility() == View.VISIBLE) {
				searchContainer.setVisibility(View.GONE);
			} else {
				searchContainer.setVisibility(View.VISIBLE);
				searchInput.requestFocus();
				DeviceUtil.toggleKeyboard(activity, searchInput, true);
			}
			break;
		case R.id.action_btn:

			// A tap searches when the input has text, or when the label is not "cancel". For
			// example, an empty box labelled "cancel" closes the bar, reloads the full list and
			// hides the keyboard.
			if ((searchInput.getText() != null && !StringUtils.isEmpty(searchInput.getText().toString())) || !actionButton.getText().toString().equals(getString(R.string.cancel))) {
				searchCommunities();
			} else {
				searchContainer.setVisibility(View.GONE);
				loadCommunities();
				DeviceUtil.toggleKeyboard(activity, searchInput, false);
			}
			break;
		}

	}

	public void hideSearch() {
		searchContainer.setVisibility(View.GONE);
		DeviceUtil.toggleKeyboard(activity, searchInput, false);
	}

	/**
	 * No progress dialog is shown here; the list's own refresh and load-more views report progress
	 * through the listeners.
	 */
	public void loadCommunities() {

		StringRequest communityListRequest = new CommunityListRequest(this, Method.POST, "https://api.travelapp.example/app/community!allCommunities.action", new CommunitiesResponseListener(this), new CommunitiesErrorListener(this));
		// This retry policy uses a 30-second timeout, 1 retry and a backoff multiplier of 1.0, so
		// the retry also waits 30 seconds.
		communityListRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
		BaseApplication.getInstance().getRequestQueue().add(communityListRequest);
	}

	public void searchCommunities() {
		showProgress(getString(R.string.loading));

		CommunitySearchRequest communityListRequest = new CommunitySearchRequest(this, Method.POST, "https://api.travelapp.example/app/community!searchCommunity.action", new CommunityListListener(this),
				new CommunityListErrorListener(this));
		BaseApplication.getInstance().getRequestQueue().add(communityListRequest);
	}
}
