/*
 * Static entry points that fire one-off Volley POSTs for chat profile data and add them to the
 * application's shared request queue. requestGroupInfo and requestUserInfo send an id and cache
 * the reply under that same id. requestUserInfoFor sends userId but caches the reply under
 * userIdForInfo. All three ignore errors.
 */
package com.hotel.tourway.social;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.hotel.tourway.BaseApplication;

public class InfoRequests {
	
	public static void requestGroupInfo(final Context context, final String groupId) {
		
		// GroupInfoListener stores the parsed group under the same groupId that is sent in the
		// request.
		Response.Listener<String> listener = new GroupInfoListener(groupId);
		
		StringRequest stringRequest = new GroupInfoRequest(
				Request.Method.POST,
				"http://api.travelapp.example/app/groups!otherGroupBasicInfo.action",
				listener,
				new EmptyErrorListener(),
				context,
				groupId);
		BaseApplication.getInstance().getRequestQueue().add(stringRequest);
	}
	
	
	public static void requestUserInfo(final Context context, final String userId) {
		
		Response.Listener<String> listener = new UserInfoListener(userId);
		
		StringRequest stringRequest = new UserInfoRequest(
				Request.Method.POST,
				"http://api.travelapp.example/app/userinfo!otherUserBasicInfo.action",
				listener,
				new NoopErrorListener(),
				context,
				userId);
		BaseApplication.getInstance().getRequestQueue().add(stringRequest);
	}
	
	
	/**
	 * The request asks about userId, but UserIdInfoListener overwrites the returned record's id
	 * with userIdForInfo before caching. For example, a profile fetched for user A is stored and
	 * shown as B.
	 */
	public static void requestUserInfoFor(final Context context, final String userId, final String userIdForInfo) {
		
		Response.Listener<String> listener = new UserIdInfoListener(userIdForInfo);
		
		StringRequest stringRequest = new UserAliasInfoRequest(
				Request.Method.POST, 
				"http://api.travelapp.example/app/userinfo!otherUserBasicInfo.action",
				listener,
				new NoopErrorListener2(),
				context, 
				userId);
		BaseApplication.getInstance().getRequestQueue().add(stringRequest);
	}
}
