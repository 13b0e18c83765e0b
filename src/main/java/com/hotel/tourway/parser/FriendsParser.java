/*
 * Parses a friends-list response into an ItemWrapper whose payload is a list of FriendsModel,
 * reading data.socialOfFriendsList once ResponseParser.fromJson marks the wrapper selected. A
 * missing data key throws and is caught, which produces a new unselected wrapper.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsParser {
	public static ItemWrapper parseFriends(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					JSONArray jsonArray = jsonObj.isNull("socialOfFriendsList") ? null : jsonObj
							.getJSONArray("socialOfFriendsList");
					// There is no length check, so an empty array still sets an empty list as
					// payload, while a null or absent array leaves the payload unset.
					if (jsonArray != null ) {
						List<FriendsModel> list = new ArrayList<FriendsModel>();
						int ItemCount = jsonArray.length();
						for (int i = 0; i < ItemCount; i++) {
							FriendsModel friendsModel = new FriendsModel();
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							// The nickname is stored through setPhone and the profile photo
							// through setAvatar. The user id must be an integer or the whole parse
							// fails.
							friendsModel.setPhone(jsonItem.getString("ausNickname"));
							friendsModel.setAvatar(jsonItem.getString("ausProfilephoto"));
							friendsModel.setUserId(jsonItem.getInt("ausUserid"));
							list.add(friendsModel);
						}
						item.setPayload(list);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			item = new ItemWrapper();
			item.setSelected(false);
		}
		return item;
	}

}
