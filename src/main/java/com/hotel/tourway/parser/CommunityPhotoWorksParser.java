/*
 * Parses a community's photo-works page into one CommnuitiesPhotoWorksModel, which becomes the
 * payload of an ItemWrapper. Once ResponseParser.fromJson yields a selected wrapper, the data
 * object supplies a paging flag, a list of users each with their photo works, and a single
 * community object with optional cover-user details. Paging goes into the model's hasMore rather
 * than the wrapper's enabled flag. Most keys are read with getString, getBoolean or getInt, so one
 * missing key throws and the catch returns a new unselected wrapper.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.CommnuitiesPhotoWorksModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.CoverUserInfoModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.models.UserPhotoWorksListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityPhotoWorksParser {
	public static ItemWrapper parseCommunityPhotoWorks(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.getJSONObject("data");
				if (jsonObj != null) {
					CommnuitiesPhotoWorksModel photoWorksModel = new CommnuitiesPhotoWorksModel();
					// hasNextPage is required here; without it the whole parse fails.
					boolean hasNextPage = jsonObj.getBoolean("hasNextPage");
					photoWorksModel.setHasMore(hasNextPage);
					// A null or absent userPhotoWorksList skips the users, while an empty array
					// still sets an empty list on the model.
					JSONArray jsonArray = jsonObj.isNull("userPhotoWorksList") ? null : jsonObj.getJSONArray("userPhotoWorksList");
					if (jsonArray != null) {
						List<UserPhotoWorksListModel> userPhotoWorksList = new ArrayList<UserPhotoWorksListModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject userPhotoWorksListJson = jsonArray.getJSONObject(i);
							UserPhotoWorksListModel userPhotoWorksListModel = new UserPhotoWorksListModel();
							// Every user key is required: gender, nickname, profile photo, id,
							// distance, distance description and last publish time go to sex,
							// nickName, headImageUrl, userId, distance, distanceDes and
							// uploadTime.
							String ausGender = userPhotoWorksListJson.getString("ausGender");
							userPhotoWorksListModel.setSex(ausGender);
							String ausNickname = userPhotoWorksListJson.getString("ausNickname");
							userPhotoWorksListModel.setNickName(ausNickname);
							String ausProfilephoto = userPhotoWorksListJson.getString("ausProfilephoto");
							userPhotoWorksListModel.setHeadImageUrl(ausProfilephoto);
							String ausUserid = userPhotoWorksListJson.getString("ausUserid");
							userPhotoWorksListModel.setUserId(ausUserid);
							String distance = userPhotoWorksListJson.getString("distance");
							userPhotoWorksListModel.setDistance(distance);
							String distanceDes = userPhotoWorksListJson.getString("distanceDes");
							userPhotoWorksListModel.setDistanceDes(distanceDes);
							String lastPublishTime = userPhotoWorksListJson.getString("lastPublishTime");
							userPhotoWorksListModel.setUploadTime(lastPublishTime);
							userPhotoWorksListModel.setDistanceDes(distanceDes);
							// photoWorks must be present as an array. Each photo's full image goes
							// to content, its id is read with getInt into status, and address,
							// time and thumbnail go to their like-named setters.
							JSONArray photoWorksJson = userPhotoWorksListJson.getJSONArray("photoWorks");
							if(photoWorksJson!=null){
								List<PhotoWorksModel> photoList = new ArrayList<PhotoWorksModel>();
								for(int j=0;j<userPhotoWorksListJson.getJSONArray("photoWorks").length();j++){
									JSONObject photoJson= photoWorksJson.getJSONObject(j);
									PhotoWorksModel photoModel = new PhotoWorksModel();
									photoModel.setContent(photoJson.getString("apwFullimage"));
									photoModel.setStatus(photoJson.getInt("apwPhotoworksid"));
									photoModel.setPublishAddress(photoJson.getString("apwPublishaddress"));
									photoModel.setPublishTime(photoJson.getString("apwPublishtime"));
									photoModel.setThumbnail(photoJson.getString("apwThumbnail"));
									photoList.add(photoModel);
								}
								userPhotoWorksListModel.setPhotoWorks(photoList);
							}
							userPhotoWorksList.add(userPhotoWorksListModel);
						}
						photoWorksModel.setPhotoWorksList(userPhotoWorksList);
					}
					
					// The key is read as spelled, communitiy. getJSONObject throws when it is
					// absent, so a page without the community object fails entirely.
					JSONObject communitiyJson = jsonObj.getJSONObject("communitiy");
					if (communitiyJson != null) {
						CommunitiesModel communityModel = new CommunitiesModel();
						// Uses the same setter mapping as CommunitiesParser (id to name, member
						// number to createTime, name to updateTime, photo-works number to
						// category), plus description, acsIsOwner to visible and isJoin to joined.
						// Here these keys are required rather than null-tolerant.
						communityModel.setName(communitiyJson.getString("acsCommunityid"));

						communityModel.setCoverUrl(communitiyJson.getString("acsCoverimage"));
						communityModel.setDescription(communitiyJson.getString("acsDescription"));
						communityModel.setVisible(communitiyJson.getBoolean("acsIsOwner"));
						communityModel.setJoined(communitiyJson.getBoolean("isJoin"));
						communityModel.setCreateTime(communitiyJson.getString("acsMembernumber"));
						communityModel.setUpdateTime(communitiyJson.getString("acsName"));
						communityModel.setCategory(communitiyJson.getString("acsPhotoworksnumber"));
						
						JSONArray userInfoArray = communitiyJson.isNull("userInfo") ? null : communitiyJson.getJSONArray("userInfo");
					
						if (userInfoArray != null) {
							List<UserModel> userInfoList =  new ArrayList<UserModel>();
							for(int j=0;j< userInfoArray.length();j++){
								UserModel userModel = new UserModel();
								userInfoList.add(userModel);
							}
							
							communityModel.setMembers(userInfoList);
							
						}
						
						// coverUserInfo is optional, but when it is present all nine of its keys
						// are required. They are copied as strings, including the photo-works id
						// that the photo list above reads as an int.
						JSONObject coverUserInfoJson = communitiyJson.isNull("coverUserInfo") ? null : communitiyJson.getJSONObject("coverUserInfo");

						if (coverUserInfoJson != null) {
							CoverUserInfoModel coverUserInfoModel = new CoverUserInfoModel();
							coverUserInfoModel.setFullImage(coverUserInfoJson.getString("apwFullimage"));
							coverUserInfoModel.setPhotoworksId(coverUserInfoJson.getString("apwPhotoworksid"));
							coverUserInfoModel.setAddress(coverUserInfoJson.getString("apwPublishaddress"));
							coverUserInfoModel.setTime(coverUserInfoJson.getString("apwPublishtime"));
							coverUserInfoModel.setThumbnail(coverUserInfoJson.getString("apwThumbnail"));
							coverUserInfoModel.setGender(coverUserInfoJson.getString("ausGender"));
							coverUserInfoModel.setNickName(coverUserInfoJson.getString("ausNickname"));
							coverUserInfoModel.setHeadImageUrl(coverUserInfoJson.getString("ausProfilephoto"));
							coverUserInfoModel.setUserId(coverUserInfoJson.getString("ausUserid"));
							communityModel.setCoverUserInfo(coverUserInfoModel);
						}

						photoWorksModel.setCommunity(communityModel);
						
					}
					
					// The payload is set whenever data exists, even when no users were listed.
					item.setPayload(photoWorksModel);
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
