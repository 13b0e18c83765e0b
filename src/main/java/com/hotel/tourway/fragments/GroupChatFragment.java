/*
 * Screen that lists the user's groups. onCreateView inflates the layout and attaches an adapter
 * with an empty list. loadData shows a loading indicator and calls fetchGroupChats, and the
 * response or error listener then hides it and pushes the parsed groups into the adapter.
 * fetchGroupChats is public so CreateGroupResponseListener can refresh the list after a group is
 * created.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.adapter.GroupChatAdapter;
import com.hotel.tourway.models.GroupChatModel;

import java.util.ArrayList;
import java.util.List;

public class GroupChatFragment extends BaseFragment {

	private RecyclerView recyclerView;

	private List<GroupChatModel> groupList = new ArrayList<>();

	/**
	 * Package-private so GroupChatResponseListener and GroupChatErrorListener can call updateData
	 * on it.
	 */
	GroupChatAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group_chat, container, false);
		initViews(view);
		bindClickListeners(view);
		return view;
	}

	private void initViews(View view) {
		((TextView) view.findViewById(R.id.title)).setText(R.string.group);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// The list starts empty; rows appear only through updateData, once a reply or a cached
		// copy is parsed.
		adapter = new GroupChatAdapter(activity, this, groupList, null);
		recyclerView.setAdapter(adapter);
	}

	private void bindClickListeners(View view) {
		view.findViewById(R.id.back).setOnClickListener(clickListener);
	}

	@Override
	protected void loadData() {
	    showProgress(getString(R.string.loading));
	    fetchGroupChats();
	}

	public void fetchGroupChats() {
		GroupChatRequest request = new GroupChatRequest(this,
				Request.Method.POST,
				"http://api.service.example/app/userinfo!groupChat.action",
				new GroupChatResponseListener(this),
				new GroupChatErrorListener(this));
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

}
