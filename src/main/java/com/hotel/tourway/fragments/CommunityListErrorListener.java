package com.hotel.tourway.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hotel.tourway.R;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.utils.ToastUtils;

import java.util.LinkedList;

class CommunityListErrorListener implements Response.ErrorListener {
	final CommunitiesFragment fragment;

	CommunityListErrorListener(CommunitiesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.communityList.getRefreshView().setState(0);
		fragment.communityList.getLoadMoreView().setState(0);
		fragment.communityList.getLoadMoreView().setState(5);
		fragment.adapter.setData(new LinkedList<CommunitiesModel>());
		ToastUtils.showToast(fragment.activity,
				fragment.getString(R.string.reponse_error));
		error.printStackTrace();
		fragment.hideProgress();
	}
}
