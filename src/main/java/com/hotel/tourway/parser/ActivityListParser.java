/*
 * Parses an activity-list response string into an ItemWrapper whose payload is one list of
 * ActivitysModel. ResponseParser.fromJson first reads the success flag, error code and message,
 * and only when that flag is set are the "underway" and then "expired" arrays under "data" read.
 * Entries from both arrays go into the same list in that order, and the followed flag is what
 * tells them apart afterwards. Any parse failure replaces the result with a fresh wrapper marked
 * unselected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListParser {

	/**
	 * Example: two underway entries and one expired entry give a three-element list whose first
	 * two models have followed set to true and the last false. If "data" exists but both arrays
	 * are missing or empty, the payload is an empty list rather than left unset.
	 */
	public static ItemWrapper parseActivities(String results) {
		ItemWrapper item = null;
		try {
			JSONObject object = new JSONObject(results);
			item = ResponseParser.fromJson(object);
			if(item.isSelected()) {
				JSONObject data = object.isNull("data") ? null : object.getJSONObject("data");
				if(data != null) {
					List<ActivitysModel> list = new LinkedList<ActivitysModel>();
					JSONArray underway = data.isNull("underway") ? null : data.getJSONArray("underway");
					if(underway != null && underway.length() > 0) {
						int count = underway.length();
						for (int i = 0; i < count; i++) {
							JSONObject ele = underway.getJSONObject(i);
							ActivitysModel model = new ActivitysModel();
							// Every key is read with getString, getInt or getBoolean and no isNull
							// check, so one missing or null field in any entry throws and the
							// whole response is treated as failed.
							model.setTitle(ele.getString("aasActivitydescription"));
							model.setStatus(ele.getInt("aasActivityid"));
							model.setLocation(ele.getString("aasActivitytitle"));
							model.setSummary(ele.getString("aasActivitytype"));
							model.setLabel(ele.getString("aasAwardsInfo"));
							model.setCoverUrl(ele.getString("aasCompanydescription"));
							model.setShareUrl(ele.getString("aasDefaultcoverimage"));
							model.setAddress(ele.getString("aasEndtime"));
							model.setLikeCount(ele.getInt("aasLooktimes"));
							model.setCommentCount(ele.getInt("aasParticipantsnumber"));
							model.setPhone(ele.getString("aasStarttime"));
							model.setJoined(ele.getBoolean("followerJoin"));
							model.setLiked(ele.getBoolean("friendJoin"));
							model.setFavorited(ele.getBoolean("iCanJoin"));
							model.setOpen(ele.getBoolean("isAward"));
							model.setPinned(ele.getBoolean("isEnd"));
							// marks entries from the "underway" list
							model.setFollowed(true);
							list.add(model);
						}
					}
					JSONArray expired = data.isNull("expired") ? null : data.getJSONArray("expired");
					if(expired != null && expired.length() > 0) {
						int count = expired.length();
						for (int i = 0; i < count; i++) {
							JSONObject ele = expired.getJSONObject(i);
							ActivitysModel model = new ActivitysModel();
							model.setTitle(ele.getString("aasActivitydescription"));
							model.setStatus(ele.getInt("aasActivityid"));
							model.setLocation(ele.getString("aasActivitytitle"));
							model.setSummary(ele.getString("aasActivitytype"));
							model.setLabel(ele.getString("aasAwardsInfo"));
							model.setCoverUrl(ele.getString("aasCompanydescription"));
							model.setShareUrl(ele.getString("aasDefaultcoverimage"));
							model.setAddress(ele.getString("aasEndtime"));
							model.setLikeCount(ele.getInt("aasLooktimes"));
							model.setCommentCount(ele.getInt("aasParticipantsnumber"));
							model.setPhone(ele.getString("aasStarttime"));
							model.setJoined(ele.getBoolean("followerJoin"));
							model.setLiked(ele.getBoolean("friendJoin"));
							model.setFavorited(ele.getBoolean("iCanJoin"));
							model.setOpen(ele.getBoolean("isAward"));
							model.setPinned(ele.getBoolean("isEnd"));
							model.setFollowed(false);
							list.add(model);
						}
					}
					// The payload is set only after both loops finish, so a failure midway never
					// publishes a partial list.
					item.setPayload(list);
				}
			}
		} catch (Exception e) {
			// The replacement wrapper drops the error code and message that fromJson read, so
			// callers see only an unselected result.
			e.printStackTrace();
			item = new ItemWrapper();
			item.setSelected(false);
		}
		return item;
	}

}
