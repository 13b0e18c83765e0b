/*
 * Caches group details fetched by InfoRequests.requestGroupInfo. A selected reply with a non-null
 * payload is stored in ChatManager under groupId and pushed into RongIM's group info cache.
 */
package com.hotel.tourway.social;

import com.android.volley.Response;
import com.hotel.tourway.chat.ChatManager;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.parser.ChatInfoParser;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

final class GroupInfoListener implements Response.Listener<String> {
	
	final String groupId;
	
	GroupInfoListener(String groupId) {
		this.groupId = groupId;
	}
	
	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response) {
		ItemWrapper item = ChatInfoParser.parseGroupBasicInfo(response);
		// A null result, an unselected reply or a null payload is dropped silently, and both
		// caches stay unchanged.
		if (item != null && item.isSelected() && item.getPayload() != null) {
			ChatManager.getInstance().putGroup(groupId, (Group) item.getPayload());
			RongIM.getInstance().refreshGroupInfoCache((Group) item.getPayload());
		}
	}
}
