/*
 * Parses the "mine" response into an ItemWrapper whose payload is a single MineModel. After
 * fromJson reports success, it reads the required "userinfo" object into a UserModel, then four
 * optional arrays (photoworks, activities, communities and photoGalleries), each into its own list
 * on the model. Most fields are guarded by isNull and fall back to 0, false, "" or null, so absent
 * fields rarely abort the parse. The required objects and the gallery template keys are the
 * exceptions. Any exception discards everything and returns a fresh wrapper marked unselected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.MineModel;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineParser {

	public static ItemWrapper parseMine(String results) {
		ItemWrapper item = null;
		try {
			JSONObject object = new JSONObject(results);
			item = ResponseParser.fromJson(object);
			if(item.isSelected()) {
				// Both "data" here and "userinfo" below are read with getJSONObject, which throws
				// rather than returning null when the key is absent or null, so either one missing
				// makes the whole call fail.
				JSONObject data = object.getJSONObject("data");
				if(data != null) {
					MineModel model = new MineModel();
					JSONObject userinfo = data.getJSONObject("userinfo");
					if(userinfo != null) {
						UserModel user = new UserModel();
						// User string fields default to "" when null, while the lists below
						// default missing strings to null, so code reading the model meets both
						// forms.
						user.setRanking(userinfo.isNull("myCommunitiesCount") ? 0 : userinfo.getInt("myCommunitiesCount"));
						user.setPhotoCount(userinfo.isNull("myFollowerCount") ? 0 : userinfo.getInt("myFollowerCount"));
						user.setLikeCount(userinfo.isNull("myFollowCount") ? 0 : userinfo.getInt("myFollowCount"));
						user.setFansCount(userinfo.isNull("likeCount") ? 0 : userinfo.getInt("likeCount"));
						user.setLevelPoints(userinfo.isNull("activitiesTotal") ? 0 : userinfo.getInt("activitiesTotal"));
						user.setExperience(userinfo.isNull("photoworksTotal") ? 0 : userinfo.getInt("photoworksTotal"));
						// 1 for "male", 0 otherwise
						user.setLevel(userinfo.isNull("ausGender") ? 0 : "male".equals(userinfo.getString("ausGender")) ? 1 : 0);
						user.setFollowCount(userinfo.isNull("ausLevel") ? 0 : userinfo.getInt("ausLevel"));
						user.setRealName(userinfo.isNull("levelRuleUrl") ? "" : userinfo.getString("levelRuleUrl"));
						user.setAvatar(userinfo.isNull("ausLoginaccount") ? "" : userinfo.getString("ausLoginaccount"));
						user.setSignature(userinfo.isNull("ausNickname") ? "" : userinfo.getString("ausNickname"));
						user.setHometown(userinfo.isNull("ausProfilephoto") ? "" : userinfo.getString("ausProfilephoto"));
						user.setCompany(userinfo.isNull("ausStatemessage") ? "" : userinfo.getString("ausStatemessage"));
						user.setUserNo(userinfo.isNull("ausUserid") ? 0 : userinfo.getInt("ausUserid"));
						user.setOfficial(userinfo.isNull("isMaster") ? false : userinfo.getBoolean("isMaster"));
						user.setVerified(userinfo.isNull("isFollow") ? false : userinfo.getBoolean("isFollow"));
						user.setVip(userinfo.isNull("isFriend") ? false : userinfo.getBoolean("isFriend"));
						user.setPrivateAccount(userinfo.isNull("isCreateCommunity") ? false : userinfo.getBoolean("isCreateCommunity"));
						user.setAddress(userinfo.isNull("url") ? "" : userinfo.getString("url"));
						user.setProvince(userinfo.isNull("abpBackgroundPicture") ? "" : userinfo.getString("abpBackgroundPicture"));
						model.setUser(user);
					}				
					// Each array is optional. A missing, null or empty array leaves the matching
					// list on the model unset rather than set to an empty list.
					JSONArray photoworks = data.isNull("photoworks") ? null : data.getJSONArray("photoworks");
					if(photoworks != null && photoworks.length() > 0) {
						List<PhotoWorksModel> list = new ArrayList<PhotoWorksModel>();
						int count = photoworks.length();
						for(int i = 0; i < count; i ++) {
							PhotoWorksModel one = new PhotoWorksModel();
							JSONObject ele = photoworks.getJSONObject(i);
							// Every field within an entry is guarded, so an entry with only some
							// keys still produces a model with defaults for the rest.
							one.setStatus(ele.isNull("apwPhotoworksid") ? 0 : ele.getInt("apwPhotoworksid"));
							one.setContent(ele.isNull("apwFullimage") ? null : ele.getString("apwFullimage"));
							one.setRealThumbnail(ele.isNull("realapwThumbnail") ? null : ele.getString("realapwThumbnail"));
							one.setVisible(ele.isNull("isComment") ? false : ele.getBoolean("isComment"));
							one.setFeatured(ele.isNull("isPraise") ? false : ele.getBoolean("isPraise"));
							one.setVerified(ele.isNull("isShare") ? false : ele.getBoolean("isShare"));
							one.setViewCount(ele.isNull("commentCount") ? 0 : ele.getInt("commentCount"));
							one.setLikeCount(ele.isNull("praiseCount") ? 0 : ele.getInt("praiseCount"));
							one.setShareCount(ele.isNull("shareCount") ? 0 : ele.getInt("shareCount"));
							list.add(one);
						}
						model.setPhotoWorks(list);
					}
					JSONArray activities = data.isNull("activities") ? null : data.getJSONArray("activities");
					if(activities != null && activities.length() > 0) {
						List<ActivitysModel> list = new ArrayList<ActivitysModel>();
						int count = activities.length();
						for(int i = 0; i < count; i ++) {
							ActivitysModel one = new ActivitysModel();
							JSONObject ele = activities.getJSONObject(i);
							// Only the fields listed here are copied. Unlike ActivityListParser,
							// this path leaves summary, favorited, pinned and followed untouched.
							one.setStatus(ele.isNull("aasActivityid") ? 0 : ele.getInt("aasActivityid"));
							one.setLocation(ele.isNull("aasActivitytitle") ? null : ele.getString("aasActivitytitle"));
							one.setTitle(ele.isNull("aasActivitydescription") ? null : ele.getString("aasActivitydescription"));
							one.setCoverUrl(ele.isNull("aasCompanydescription") ? null : ele.getString("aasCompanydescription"));
							one.setShareUrl(ele.isNull("aasDefaultcoverimage") ? null : ele.getString("aasDefaultcoverimage"));
							one.setAddress(ele.isNull("aasEndtime") ? null : ele.getString("aasEndtime"));
							one.setPhone(ele.isNull("aasStarttime") ? null : ele.getString("aasStarttime"));
							one.setLikeCount(ele.isNull("aasLooktimes") ? 0 : ele.getInt("aasLooktimes"));
							one.setCommentCount(ele.isNull("aasParticipantsnumber") ? 0 : ele.getInt("aasParticipantsnumber"));
							one.setLabel(ele.isNull("aasAwardsInfo") ? null : ele.getString("aasAwardsInfo"));
							one.setJoined(ele.isNull("followerJoin") ? false : ele.getBoolean("followerJoin"));
							one.setLiked(ele.isNull("friendJoin") ? false : ele.getBoolean("friendJoin"));
							one.setOpen(ele.isNull("isAward") ? false : ele.getBoolean("isAward"));
							list.add(one);
						}
						model.setActivities(list);
					}
					JSONArray communities = data.isNull("communities") ? null : data.getJSONArray("communities");
					if(communities != null && communities.length() > 0) {
						List<CommunitiesModel> list = new ArrayList<CommunitiesModel>();
						int count = communities.length();
						for(int i = 0; i < count; i ++) {
							CommunitiesModel one = new CommunitiesModel();
							JSONObject ele = communities.getJSONObject(i);
							// Every community field is stored as a string, with no numeric
							// conversion. It is null when the key is missing or null.
							one.setName(ele.isNull("acsCommunityid") ? null : ele.getString("acsCommunityid"));
							one.setCoverUrl(ele.isNull("acsCoverimage") ? null : ele.getString("acsCoverimage"));
							one.setCreateTime(ele.isNull("acsMembernumber") ? null : ele.getString("acsMembernumber"));
							one.setUpdateTime(ele.isNull("acsName") ? null : ele.getString("acsName"));
							one.setCategory(ele.isNull("acsPhotoworksnumber") ? null : ele.getString("acsPhotoworksnumber"));
							list.add(one);
						}
						model.setCommunities(list);
					}
					JSONArray photogalleries = data.isNull("photoGalleries") ? null : data.getJSONArray("photoGalleries");
					if(photogalleries != null && photogalleries.length() > 0) {
						List<PhotoGalleryModel> list = new ArrayList<PhotoGalleryModel>();
						int count = photogalleries.length();
						for(int i = 0; i < count; i ++) {
							PhotoGalleryModel one = new PhotoGalleryModel();
							JSONObject ele = photogalleries.getJSONObject(i);
							one.setIndex(ele.isNull("apgPhotogalleryid") ? 0 : ele.getInt("apgPhotogalleryid"));
							one.setDescription(ele.isNull("apgPhotogalleryname") ? null : ele.getString("apgPhotogalleryname"));
							one.setThumbUrl(ele.isNull("apgWebsite") ? null : ele.getString("apgWebsite"));
							one.setTitle(ele.isNull("ausNickname") ? null : ele.getString("ausNickname"));
							one.setImageUrl(ele.isNull("apwFullimage") ? null : ele.getString("apwFullimage"));
							// A GalleryModel is created for every entry but attached only when the
							// template object is present. Otherwise the entry's gallery stays
							// unset.
							GalleryModel gallery = new GalleryModel();
							JSONObject appPhotoGalleryTemplateVo = ele.isNull("appPhotoGalleryTemplateVo") ? null : ele.getJSONObject("appPhotoGalleryTemplateVo");
							if(appPhotoGalleryTemplateVo != null) {
								// The four template keys are read without isNull guards, so a
								// template object lacking any of them throws and fails the entire
								// mine response, not just this entry.
								gallery.setTitle(appPhotoGalleryTemplateVo.getString("apgtTemplateid"));
								gallery.setImageUrl(appPhotoGalleryTemplateVo.getString("apgtTemplatemusic"));
								gallery.setThumbUrl(appPhotoGalleryTemplateVo.getString("apgtTemplatethumbnail"));
								gallery.setDescription(appPhotoGalleryTemplateVo.getString("apgtTemplatetitle"));
								one.setGallery(gallery);
							}
							list.add(one);
						}
						model.setPhotoGalleries(list);
					}
					// The payload is set whenever "data" parsed, even if every optional array was
					// absent and the model holds only the user.
					item.setPayload(model);
				}
			}
		} catch (Exception e) {
			// The fresh wrapper loses the error code and message from fromJson as well as any
			// lists already built.
			e.printStackTrace();
			item = new ItemWrapper();
			item.setSelected(false);
		}
		return item;
	}

}
