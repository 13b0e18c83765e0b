/*
 * Turns raw JSON response text into an ItemWrapper holding a list of CommunitiesModel objects. It
 * handles three response shapes that share the same per-community field mapping. Each method
 * builds a JSONObject, passes it to ResponseParser.fromJson, and reads the data section only when
 * the returned wrapper reports isSelected. The wrapper's enabled flag carries hasNextPage and its
 * payload carries the list. Any exception, including a required key that is missing, replaces the
 * wrapper with a fresh unselected one and discards any partial list.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunitiesParser {
	/**
	 * Reads data.communities and sets the payload only when its list has at least one entry; an
	 * empty, null or absent list leaves the payload unset here.
	 */
	public static ItemWrapper parseCommunities(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			// getJSONObject and getBoolean throw when their key is absent, so a response without
			// data, communities or hasNextPage ends in the catch block rather than at the null
			// checks.
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					JSONObject communitiesJson = jsonObj.getJSONObject("communities");
					if (communitiesJson != null) {
						boolean hasNextpage = communitiesJson.getBoolean("hasNextPage");
						item.setEnabled(hasNextpage);
						JSONArray jsonArray = communitiesJson.isNull("list") ? null : communitiesJson
								.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							int ItemCount = jsonArray.length();
							List<CommunitiesModel> list = new LinkedList<CommunitiesModel>();
							for (int i = 0; i < ItemCount; i++) {
								JSONObject jsonItem = jsonArray.getJSONObject(i);
								CommunitiesModel communityModel = new CommunitiesModel();

								// Keys go to fixed setters whose names differ from the keys:
								// community id to name, cover image to coverUrl, member number to
								// createTime, community name to updateTime and photo-works number
								// to category. Each isNull check turns a missing or JSON null key
								// into a Java null instead of an exception.
								communityModel.setName(jsonItem.isNull("acsCommunityid") ? null : jsonItem
										.getString("acsCommunityid"));
								communityModel.setCoverUrl(jsonItem.isNull("acsCoverimage") ? null : jsonItem
										.getString("acsCoverimage"));

								communityModel.setCreateTime(jsonItem.isNull("acsMembernumber") ? null : jsonItem
										.getString("acsMembernumber"));

								communityModel.setUpdateTime(jsonItem.isNull("acsName") ? null : jsonItem
										.getString("acsName"));
								communityModel.setCategory(jsonItem.isNull("acsPhotoworksnumber") ? null
										: jsonItem.getString("acsPhotoworksnumber"));
								list.add(communityModel);
							}
							item.setPayload(list);
						}

					}
				}
			}
		} catch (Exception e) {
			// The wrapper returned by fromJson is replaced here, so callers see only isSelected
			// false and no list, even if some entries had already been parsed.
			e.printStackTrace();
			item = new ItemWrapper();
			item.setSelected(false);
		}
		return item;
	}

	/**
	 * Works like parseCommunities but reads data.community; the field mapping and the empty-list
	 * handling are the same, so a change to one mapping must be mirrored in every method of this
	 * class.
	 */
	public static ItemWrapper parseCommunity(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					JSONObject communitiesJson = jsonObj.getJSONObject("community");
					if (communitiesJson != null) {
						boolean hasNextpage = communitiesJson.getBoolean("hasNextPage");
						item.setEnabled(hasNextpage);
						JSONArray jsonArray = communitiesJson.isNull("list") ? null : communitiesJson
								.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							int ItemCount = jsonArray.length();
							List<CommunitiesModel> list = new LinkedList<CommunitiesModel>();
							for (int i = 0; i < ItemCount; i++) {
								JSONObject jsonItem = jsonArray.getJSONObject(i);
								CommunitiesModel communityModel = new CommunitiesModel();

								communityModel.setName(jsonItem.isNull("acsCommunityid") ? null : jsonItem
										.getString("acsCommunityid"));
								communityModel.setCoverUrl(jsonItem.isNull("acsCoverimage") ? null : jsonItem
										.getString("acsCoverimage"));

								communityModel.setCreateTime(jsonItem.isNull("acsMembernumber") ? null : jsonItem
										.getString("acsMembernumber"));

								communityModel.setUpdateTime(jsonItem.isNull("acsName") ? null : jsonItem
										.getString("acsName"));
								communityModel.setCategory(jsonItem.isNull("acsPhotoworksnumber") ? null
										: jsonItem.getString("acsPhotoworksnumber"));
								list.add(communityModel);
							}
							item.setPayload(list);
						}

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

	/**
	 * Merges two sections into one list: recommended entries come first, each marked pinned,
	 * followed by nearby entries left unpinned. For example, 2 recommended and 3 nearby entries
	 * give a 5-entry list in which only indexes 0 and 1 are pinned.
	 */
	public static ItemWrapper parseRecommendedCommunities(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					// The list is created before either section is read and is set as payload
					// whenever data exists, so an empty list is returned when both sections are
					// null or empty.
					List<CommunitiesModel> list = new LinkedList<CommunitiesModel>();
					//==========RECOMMENDED
					JSONArray recommendedArray = jsonObj.isNull("recommendCommunities") ? null : jsonObj
							.getJSONArray("recommendCommunities");
					if (recommendedArray != null && recommendedArray.length() > 0) {
						int ItemCount = recommendedArray.length();
						for (int i = 0; i < ItemCount; i++) {
							JSONObject jsonItem = recommendedArray.getJSONObject(i);
							CommunitiesModel communityModel = new CommunitiesModel();

							communityModel.setName(jsonItem.isNull("acsCommunityid") ? null : jsonItem
									.getString("acsCommunityid"));
							communityModel.setCoverUrl(jsonItem.isNull("acsCoverimage") ? null : jsonItem
									.getString("acsCoverimage"));

							communityModel.setCreateTime(jsonItem.isNull("acsMembernumber") ? null : jsonItem
									.getString("acsMembernumber"));

							communityModel.setUpdateTime(jsonItem.isNull("acsName") ? null : jsonItem
									.getString("acsName"));
							communityModel.setCategory(jsonItem.isNull("acsPhotoworksnumber") ? null
									: jsonItem.getString("acsPhotoworksnumber"));
							communityModel.setPinned(true);
							list.add(communityModel);
						}
					}



					
					//==========NEARBY
					JSONObject nearbywlyJson = jsonObj.isNull("nearyCommunities") ? null : jsonObj.getJSONObject("nearyCommunities");
					if (nearbywlyJson != null) {
						boolean hasNextpage = nearbywlyJson.getBoolean("hasNextPage");
						item.setEnabled(hasNextpage);
						JSONArray jsonArray = nearbywlyJson.isNull("list") ? null : nearbywlyJson
								.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							int ItemCount = jsonArray.length();
							for (int i = 0; i < ItemCount; i++) {
								JSONObject jsonItem = jsonArray.getJSONObject(i);
								CommunitiesModel communityModel = new CommunitiesModel();

								communityModel.setName(jsonItem.isNull("acsCommunityid") ? null : jsonItem
										.getString("acsCommunityid"));
								communityModel.setCoverUrl(jsonItem.isNull("acsCoverimage") ? null : jsonItem
										.getString("acsCoverimage"));

								communityModel.setCreateTime(jsonItem.isNull("acsMembernumber") ? null : jsonItem
										.getString("acsMembernumber"));

								communityModel.setUpdateTime(jsonItem.isNull("acsName") ? null : jsonItem
										.getString("acsName"));
								communityModel.setCategory(jsonItem.isNull("acsPhotoworksnumber") ? null
										: jsonItem.getString("acsPhotoworksnumber"));
								list.add(communityModel);
							}
						}

					}
					item.setPayload(list);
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
