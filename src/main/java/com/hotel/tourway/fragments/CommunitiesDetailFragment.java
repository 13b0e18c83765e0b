/*
 * Shows one community's photo works in a pull-to-refresh list and lets the user join it or remove
 * a photo work. community must be set through setCommunity before loadData runs loadPhotoWorks,
 * since the list and delete requests call community.getName(). Each action builds a Volley request
 * whose getParams reads this fragment's fields. A paired listener then writes results back into
 * those package-visible fields and the adapter.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.CommunityDetailsAdapter;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.UserPhotoWorksListModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;

import java.util.List;

public class CommunitiesDetailFragment extends BaseFragment implements OnClickListener {
    CommunitiesModel community;
	PullRefreshLoadRecyclerView recyclerView;
	List<UserPhotoWorksListModel> photoWorksList;
	/**
	 * Community as returned with the last photo-works response and passed to the adapter. It is
	 * separate from community, which the caller sets.
	 */
	CommunitiesModel selectedCommunity;
	Button applyJoinButton;
	/**
	 * Page sent by PhotoWorksListRequest. CommunitiesDetailListener increments it after a response
	 * that reports more data, so 1 becomes 2 and the next loadPhotoWorks asks for page 2.
	 */
	int page = 1;
	/**
	 * Starts at 1 and is sent by JoinRequest.
	 */
	int photoPage = 1;
	CommunityDetailsAdapter photoWorksAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.communities_detail,
				container, false);
		bindViews(fragmentView);
		bindClickListeners(fragmentView);
		return fragmentView;
	}
	
	private void bindViews(View fragmentView) {
		applyJoinButton = (Button) fragmentView.findViewById(R.id.apply_join);
		recyclerView = (PullRefreshLoadRecyclerView) fragmentView
				.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
		// On a fresh instance photoWorksList and selectedCommunity are still null here. The
		// adapter receives real data later through updateData.
		photoWorksAdapter = new CommunityDetailsAdapter(this, photoWorksList,
				selectedCommunity, this.activity);
		recyclerView.setAdapter(this.photoWorksAdapter);
	}

	private void bindClickListeners(View fragmentView) {
		applyJoinButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		this.loadPhotoWorks();
	}
	
	public void setCommunity(CommunitiesModel obj) {
		this.community = obj;
	}

	public void setPage(int page) {
		this.page = page;
	}

	void updateJoinButton(CommunitiesModel model) {
		// Skips the update when detached, since getResources needs a host activity.
		if (this.getActivity() != null && this.isAdded()) {
			// Hidden when the user has joined or the model reports isVisible(). Otherwise it is
			// labelled apply_join and shown.
			if (model.isJoined() || model.isVisible()) {
				applyJoinButton.setVisibility(View.GONE);

			} else {
				applyJoinButton.setText(getResources().getString(
						R.string.apply_join));
				applyJoinButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apply_join:
			if (activity.checkLoginRequired()) {
				this.joinCommunity();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * load photo works data
	 */
	public void loadPhotoWorks(){
		   StringRequest mineRequest = new PhotoWorksListRequest(this,
			Method.POST, "http://api.app-server.example/app/community!commnuitiesPhotoWorks.action",
			new CommunitiesDetailListener(this),
			new CommunitiesDetailErrorListener(this));
	    // 30 second timeout with one retry. joinCommunity and removePhotoWork set no policy and so
	    // use Volley's default.
	    mineRequest.setRetryPolicy(new DefaultRetryPolicy(
			30000, 1, 1.0F));
	    BaseApplication.getInstance().getRequestQueue().add(mineRequest);
	}
	/*
	 * join community
	 */
	private void joinCommunity() {
		// Progress stays up until JoinResponseListener or JoinErrorListener hides it or replaces
		// it with the success message.
		showProgress(getResources().getString(R.string.submitting));
		StringRequest joinRequest = new JoinRequest(this,
				Method.POST, "http://api.app-server.example/app/community!join.action",
				new JoinResponseListener(this),
				new JoinErrorListener(this));
		BaseApplication.getInstance().getRequestQueue().add(joinRequest);
	}
	
	/**
	 * On success DeleteSuccessCallback reloads the list, using whatever page holds at that moment.
	 */
	public void removePhotoWork(final int photoWorkId) {
		showProgress(getResources().getString(R.string.submitting));
		final DeletePhotoWorkRequest deleteRequest = new DeletePhotoWorkRequest(this,
				Method.POST, "http://api.app-server.example/app/community!removeCommnuitiesPhotoWork.action",
				new DeletePhotoWorkListener(this),
				new DeletePhotoWorkErrorListener(this),
				photoWorkId);
		BaseApplication.getInstance().getRequestQueue().add(deleteRequest);
	}

}
