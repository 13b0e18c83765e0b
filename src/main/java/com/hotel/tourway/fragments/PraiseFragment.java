/*
 * Shows a paged list of PhotoWorksModel items in a pull-to-refresh recycler view and fetches them
 * from the server. onCreateView inflates the layout and connects the adapter to the fragment's
 * items list. loadData posts a PraiseRequest2, whose parameters read the page field.
 * PraiseResponseListener and PraiseErrorListener2 then update the adapter, the refresh and
 * load-more views, and the page. The views, the adapter and page are package-private so that these
 * helpers in the same package can read and write them.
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
import com.hotel.tourway.adapter.TalkUserAdapter;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class PraiseFragment extends BaseFragment implements View.OnClickListener {

	PullRefreshLoadRecyclerView recyclerView;
	TalkUserAdapter adapter;

	private LinkedList<PhotoWorksModel> items = new LinkedList<PhotoWorksModel>();
	/**
	 * Pages start at 1. PraiseResponseListener increments this after each page while more exist,
	 * and treats page 1 with no payload as an empty list.
	 */
	int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.masteruser, container, false);
		initViews(mainView);
		initBackButton(mainView);
		return mainView;
	}

	private void initViews(View mainView) {
		TextView title = (TextView) mainView.findViewById(R.id.title);
		setViewText(title, getString(R.string.praise));

		recyclerView = (PullRefreshLoadRecyclerView) mainView
				.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));

		adapter = new TalkUserAdapter(activity, this, items);

		recyclerView.setAdapter(adapter);

	}

	private void initBackButton(View mainView) {
		View back = mainView.findViewById(R.id.back);
		back.setOnClickListener(clickListener);
	}

	@Override
	public void loadData() {
		loadData3();
	}

	/**
	 * The next PraiseRequest2 sends whatever value is set here, because its parameters are read
	 * when Volley builds the body.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	public void loadData3() {

		String url = "https://api.travelapp.example/app/userinfo!socialOfOperation.action";
		StringRequest stringRequest = new PraiseRequest2(
				this, Request.Method.POST, url,
				new PraiseResponseListener(this), new PraiseErrorListener2(
						this));
		// Volley's DefaultRetryPolicy is set to a 30-second initial timeout and one retry. The
		// backoff multiplier of 1.0 keeps the retry's timeout equal to the first attempt's.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000, 1, 1.0f));
		// The request goes on the application-wide queue, and its outcome arrives in the two
		// listeners created above.
		BaseApplication.getInstance().getRequestQueue().add(stringRequest);

	}

}
