/*
 * Shows a paged list of users in a pull-to-refresh recycler view, filled by a POST through Volley.
 * fetchList pairs a MasterUserRequest with MasterUserResponseListener and MasterUserErrorListener.
 * The request reads pageNumber when its body is built. The response listener updates the adapter
 * and advances pageNumber. There is no keyword here, so only the activity and the page number feed
 * the request.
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
import com.hotel.tourway.adapter.MasterUserAdapter;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.LinkedList;

public class MasterUserFragment extends BaseFragment implements View.OnClickListener {

	PullRefreshLoadRecyclerView recyclerView;
	MasterUserAdapter adapter;
	/**
	 * Given to the adapter at creation. The fragment changes rows only through
	 * adapter.updateUsers, called from the response listener.
	 */
	private LinkedList<UserModel> list = new LinkedList<UserModel>();
	int pageNumber = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.masteruser, container, false);
		initViews(view);
		initBackButton(view);

		return view;
	}

	private void initViews(View v) {

		setViewText((TextView) v.findViewById(R.id.title),
				getString(R.string.master));
		recyclerView = (PullRefreshLoadRecyclerView) v
				.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// The adapter's last argument is fixed to true here, whereas MyFansFragment passes its
		// showLoading field.
		adapter = new MasterUserAdapter(activity, this, list, true);
		recyclerView.setAdapter(adapter);
	}

	private void initBackButton(View v) {

		v.findViewById(R.id.back).setOnClickListener(clickListener);
	}

	@Override
	protected void loadData() {

		fetchList();
	}

	public void setPageNumber(int pageNumber) {

		this.pageNumber = pageNumber;
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

	}

	public void fetchList() {

		String url = "https://api.tourapp.example/app/home!recommendMasterPageList.action";

		StringRequest request = new MasterUserRequest(this, Request.Method.POST,
				url, new MasterUserResponseListener(this), new MasterUserErrorListener(this));

		// The first attempt waits 30 000 ms and there is one retry, whose timeout Volley grows by
		// the 1.0 multiplier to 60 000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
		BaseApplication.getInstance().getRequestQueue().add(request);
	}
}
