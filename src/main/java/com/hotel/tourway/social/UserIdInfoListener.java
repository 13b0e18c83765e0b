/*
 * Caches a user profile under an id chosen by the caller. When the parsed reply is selected and
 * has a payload, the UserInfo's id is overwritten with userId before the record is stored in
 * ChatManager and in RongIM's user cache.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.hotel.tourway.chat.ChatManager;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ChatInfoParser;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class UserIdInfoListener implements Response.Listener<String> {
	
	final String userId;
	
	UserIdInfoListener(String userId) {
		this.userId = userId;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		ItemWrapper item = ChatInfoParser.parseUserInfo(response);
		// A null result, an unselected reply or a null payload leaves both caches unchanged.
		if (item != null && item.isSelected() && item.getPayload() != null) {
			
			((UserInfo) item.getPayload()).setUserId(userId);
			
			// The id was replaced first, so both caches hold the record under userId whatever id
			// the server returned.
			ChatManager.getInstance().putUserInfo(userId, (UserInfo) item.getPayload());
			RongIM.getInstance().refreshUserInfoCache((UserInfo) item.getPayload());
		}
	}
}
