/*
 * Parses a community member list into an ItemWrapper whose payload is a list of UserModel, once
 * ResponseParser.fromJson reports the wrapper as selected. A null or absent data object is
 * tolerated through isNull, and the payload is set only for a non-empty array. Any thrown
 * exception yields a fresh unselected wrapper.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityUsersParser {
	public static ItemWrapper parseCommunityUsers(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					JSONArray jsonArray = jsonObj.isNull("communityUsers") ? null : jsonObj.getJSONArray("communityUsers");
					if (jsonArray != null && jsonArray.length() > 0) {
						List<UserModel> list = new ArrayList<UserModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonItem = jsonArray.getJSONObject(i);
							UserModel userModel = new UserModel();
							// The user id must be an integer and goes to userNo; the nickname is
							// stored as signature and the profile photo as hometown, the same
							// mapping PhotoWorksParser uses.
							userModel.setUserNo(jsonItem.getInt("ausUserid"));
							userModel.setSignature(jsonItem.getString("ausNickname"));
							userModel.setHometown(jsonItem.getString("ausProfilephoto"));
							list.add(userModel);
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
