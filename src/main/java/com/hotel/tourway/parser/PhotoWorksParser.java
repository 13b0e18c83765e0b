/*
 * Parses paged photo-work feeds into an ItemWrapper whose payload is a list of PhotoWorksModel,
 * each carrying a UserModel for its author. Both methods call ResponseParser.fromJson, then read
 * data and a paged object whose hasNextPage becomes the wrapper's enabled flag and whose list is
 * mapped entry by entry. They differ only in the paged key, photoworks or photoWorksList. Any
 * exception replaces the wrapper with a new unselected one and discards the partial list.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoWorksParser {


	/**
	 * Reads data.photoworks and sets the payload only when its list holds at least one entry.
	 */
	public static ItemWrapper parsePhotoWorks(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					JSONObject photoworksJson = jsonObj.getJSONObject("photoworks");
					if (photoworksJson != null) {
						boolean hasNextpage = photoworksJson.getBoolean("hasNextPage");
						item.setEnabled(hasNextpage);
						JSONArray jsonArray = photoworksJson.isNull("list") ? null : photoworksJson
								.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							List<PhotoWorksModel> photoWorksList = new LinkedList<PhotoWorksModel>();
							int ItemCount = jsonArray.length();
							for (int i = 0; i < ItemCount; i++) {
								PhotoWorksModel photoWorksModel = new PhotoWorksModel();
								JSONObject photoworkJson = jsonArray.getJSONObject(i);
								// The counters use renamed setters: commentCount goes to
								// viewCount, praiseCount to likeCount and shareCount to
								// shareCount. All three must be integers.
								photoWorksModel.setViewCount(photoworkJson.getInt("commentCount"));
								photoWorksModel.setLikeCount(photoworkJson.getInt("praiseCount"));
								photoWorksModel.setShareCount(photoworkJson.getInt("shareCount"));
								photoWorksModel.setContent(photoworkJson.getString("apwFullimage"));
								photoWorksModel.setStatus(photoworkJson.getInt("apwPhotoworksid"));

								// The three flags map as isComment to visible, isPraise to
								// featured and isShare to verified, and each one is required.
								photoWorksModel.setVisible(photoworkJson.getBoolean("isComment"));
								photoWorksModel.setFeatured(photoworkJson.getBoolean("isPraise"));
								photoWorksModel.setVerified(photoworkJson.getBoolean("isShare"));

								photoWorksModel.setVerified(photoworkJson.getBoolean("isShare"));
								// A missing or null distanceDes becomes an empty string, not null.
								photoWorksModel.setTags(photoworkJson.isNull("distanceDes")? "":photoworkJson.getString("distanceDes"));
								
								JSONObject userJson = photoworkJson.getJSONObject("appUsers");
								UserModel userModel = new UserModel();
								// Gender is reduced to level 1 only for the exact lowercase string
								// male; a null or absent value, Male, or any other string gives 0.
								userModel.setLevel(userJson.isNull("ausGender")? 0 :"male".equals(userJson.getString("ausGender"))? 1:0);
								// The nickname goes to signature, the profile photo to hometown
								// and the integer id to userNo, matching CommunityUsersParser;
								// appUsers itself is required.
								userModel.setSignature(userJson.getString("ausNickname"));
								userModel.setHometown(userJson.getString("ausProfilephoto"));
								userModel.setUserNo(userJson.getInt("ausUserid"));
								photoWorksModel.setUser(userModel);
								photoWorksList.add(photoWorksModel);
							}
							item.setPayload(photoWorksList);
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
	 * Uses the same mapping as parsePhotoWorks but reads data.photoWorksList. Any edit to the
	 * per-entry mapping must be made in both methods.
	 */
	public static ItemWrapper parsePhotoWorksList(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					JSONObject photoworksJson = jsonObj.getJSONObject("photoWorksList");
					if (photoworksJson != null) {
						boolean hasNextpage = photoworksJson.getBoolean("hasNextPage");
						item.setEnabled(hasNextpage);
						JSONArray jsonArray = photoworksJson.isNull("list") ? null : photoworksJson
								.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							List<PhotoWorksModel> photoWorksList = new LinkedList<PhotoWorksModel>();
							int ItemCount = jsonArray.length();
							for (int i = 0; i < ItemCount; i++) {
								PhotoWorksModel photoWorksModel = new PhotoWorksModel();
								JSONObject photoworkJson = jsonArray.getJSONObject(i);
								photoWorksModel.setViewCount(photoworkJson.getInt("commentCount"));
								photoWorksModel.setLikeCount(photoworkJson.getInt("praiseCount"));
								photoWorksModel.setShareCount(photoworkJson.getInt("shareCount"));
								photoWorksModel.setContent(photoworkJson.getString("apwFullimage"));
								photoWorksModel.setStatus(photoworkJson.getInt("apwPhotoworksid"));

								photoWorksModel.setVisible(photoworkJson.getBoolean("isComment"));
								photoWorksModel.setFeatured(photoworkJson.getBoolean("isPraise"));
								photoWorksModel.setVerified(photoworkJson.getBoolean("isShare"));

								photoWorksModel.setVerified(photoworkJson.getBoolean("isShare"));
								photoWorksModel.setTags(photoworkJson.isNull("distanceDes")? "":photoworkJson.getString("distanceDes"));
								
								JSONObject userJson = photoworkJson.getJSONObject("appUsers");
								UserModel userModel = new UserModel();
								// As in parsePhotoWorks, level is 1 only for the exact string
								// male; every other value gives 0.
								userModel.setLevel(userJson.isNull("ausGender")? 0 :"male".equals(userJson.getString("ausGender"))? 1:0);
								userModel.setSignature(userJson.getString("ausNickname"));
								userModel.setHometown(userJson.getString("ausProfilephoto"));
								userModel.setUserNo(userJson.getInt("ausUserid"));
								photoWorksModel.setUser(userModel);
								photoWorksList.add(photoWorksModel);
							}
							item.setPayload(photoWorksList);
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

}
