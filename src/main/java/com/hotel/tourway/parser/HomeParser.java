/*
 * Turns the home feed and discover replies into HomeModel payloads. parseHome reads four optional
 * arrays (masteruser, photoworks, banner, activities), and parseDiscover reads four differently
 * named ones (usersList, communitiesList, photoWorksList, acitivitiesList). Each array that is
 * present and non-empty becomes a list of UserModel, CommunitiesModel, PhotoWorksModel or
 * ActivitysModel, and each photo work's embedded appUsers object becomes a nested UserModel. Both
 * methods gate on the isSelected() flag of the wrapper from ResponseParser.fromJson. On any
 * exception they discard everything built and return a new wrapper with selected false.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.HomeModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeParser {

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseHome(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					// Each array is optional: isNull covers both missing keys and JSON nulls, and
					// a null array simply leaves the matching list unset on the model.
					JSONArray arrUser=objData.isNull("masteruser")?null:objData.getJSONArray("masteruser");
					JSONArray arrPhotoWorks=objData.isNull("photoworks")?null:objData.getJSONArray("photoworks");
					JSONArray arrBanners=objData.isNull("banner")?null:objData.getJSONArray("banner");
					JSONArray arrActivities=objData.isNull("activities")?null:objData.getJSONArray("activities");
					
					HomeModel model=new HomeModel();
					
					// Empty arrays are skipped the same way as missing ones, so setUsers is not
					// called for them.
					if (arrUser!=null && arrUser.length()>0) {
						
						int arrayLength=arrUser.length();
						List<UserModel> acUser=new ArrayList<>();
						UserModel user;
						JSONObject objUsers;
						
						for (int i = 0; i < arrayLength; i++) {
							
							user=new UserModel();
							objUsers = arrUser.getJSONObject(i);
							
							// Gender maps to a level number: exactly "male" gives 1, while any
							// other value such as "female", or a missing or null field, gives 0.
							user.setLevel(objUsers.isNull("ausGender")?0:("male".equals(objUsers.getString("ausGender"))?1:0));
							user.setSignature(objUsers.getString("ausNickname"));
							user.setHometown(objUsers.getString("ausProfilephoto"));
							// ausUserid must be numeric for getInt; a value like "abc" throws and
							// fails the whole home reply.
							user.setUserNo(objUsers.getInt("ausUserid"));
							user.setIntro(objUsers.getString("distance"));
							user.setIntro(objUsers.getString("distanceDes"));
							// isFollow is required on every user entry and, unlike ausGender, has
							// no default.
							user.setVerified(objUsers.getBoolean("isFollow"));
							
							acUser.add(user);
							
						}
						
						model.setUsers(acUser);
						
					}
					
					if (arrPhotoWorks!=null && arrPhotoWorks.length()>0) {
						
						int arrayLength=arrPhotoWorks.length();
						List<PhotoWorksModel> acPhoto=new ArrayList<>();
						PhotoWorksModel photo;
						JSONObject objPhoto;
						JSONObject objUser;
						UserModel user;
						
						for (int i = 0; i < arrayLength; i++) {
							
							photo=new PhotoWorksModel();
							objPhoto = arrPhotoWorks.getJSONObject(i);
							
							// The numeric id goes into setStatus and the full image URL into
							// setContent. commentCount, praiseCount and shareCount must all be
							// integers.
							photo.setStatus(objPhoto.getInt("apwPhotoworksid"));
							photo.setContent(objPhoto.getString("apwFullimage"));
							photo.setViewCount(objPhoto.getInt("commentCount"));
							photo.setTags(objPhoto.getString("distance"));
							photo.setCategory(objPhoto.getString("distanceDes"));
							photo.setVisible(objPhoto.getBoolean("isComment"));
							photo.setFeatured(objPhoto.getBoolean("isPraise"));
							photo.setVerified(objPhoto.getBoolean("isShare"));
							photo.setLikeCount(objPhoto.getInt("praiseCount"));
							photo.setShareCount(objPhoto.getInt("shareCount"));
							
							// appUsers is required for every photo work, so an entry without it
							// fails the parse rather than producing a photo with no user.
							objUser = objPhoto.getJSONObject("appUsers");
							user=new UserModel();
							
							// Same gender rule as the top-level users: "male" gives 1, and
							// anything else or an absent value gives 0.
							user.setLevel(objUser.isNull("ausGender")?0:("male".equals(objUser.getString("ausGender"))?1:0));
							user.setSignature(objUser.getString("ausNickname"));
							user.setHometown(objUser.getString("ausProfilephoto"));
							user.setUserNo(objUser.getInt("ausUserid"));
							
							photo.setUser(user);
							
							acPhoto.add(photo);
							
						}
						
						model.setPhotoWorks(acPhoto);
						
					}
					
					// Banners are mapped field for field like the activities block below, but into
					// their own list, which is set with setBanners.
					if (arrBanners!=null && arrBanners.length()>0) {
						
						int arrayLength=arrBanners.length();
						List<ActivitysModel> acAct=new ArrayList<>();
						ActivitysModel act;
						JSONObject objAct;
						
						for (int i = 0; i < arrayLength; i++) {
							
							act=new ActivitysModel();
							objAct = arrBanners.getJSONObject(i);
							
							// All eleven aas keys and the five boolean flags are required.
							// aasActivityid, aasLooktimes and aasParticipantsnumber go through
							// getInt and must be integers.
							act.setTitle(objAct.getString("aasActivitydescription"));
							act.setStatus(objAct.getInt("aasActivityid"));
							act.setLocation(objAct.getString("aasActivitytitle"));
							act.setSummary(objAct.getString("aasActivitytype"));
							act.setLabel(objAct.getString("aasAwardsInfo"));
							act.setCoverUrl(objAct.getString("aasCompanydescription"));
							act.setShareUrl(objAct.getString("aasDefaultcoverimage"));
							act.setAddress(objAct.getString("aasEndtime"));
							act.setLikeCount(objAct.getInt("aasLooktimes"));
							act.setCommentCount(objAct.getInt("aasParticipantsnumber"));
							act.setPhone(objAct.getString("aasStarttime"));
							
							act.setJoined(objAct.getBoolean("followerJoin"));
							act.setLiked(objAct.getBoolean("friendJoin"));
							act.setFavorited(objAct.getBoolean("iCanJoin"));
							act.setOpen(objAct.getBoolean("isAward"));
							act.setPinned(objAct.getBoolean("isEnd"));
							
							acAct.add(act);
							
						}
						
						model.setBanners(acAct);
						
					}
					
					// Activities use the banner mapping but are stored through setActivities, so
					// the two lists stay separate even if the same items appear in both arrays.
					if (arrActivities!=null && arrActivities.length()>0) {
						
						int arrayLength=arrActivities.length();
						List<ActivitysModel> acAct=new ArrayList<>();
						ActivitysModel act;
						JSONObject objAct;
						
						for (int i = 0; i < arrayLength; i++) {
							
							act=new ActivitysModel();
							objAct = arrActivities.getJSONObject(i);
							
							act.setTitle(objAct.getString("aasActivitydescription"));
							act.setStatus(objAct.getInt("aasActivityid"));
							act.setLocation(objAct.getString("aasActivitytitle"));
							act.setSummary(objAct.getString("aasActivitytype"));
							act.setLabel(objAct.getString("aasAwardsInfo"));
							act.setCoverUrl(objAct.getString("aasCompanydescription"));
							act.setShareUrl(objAct.getString("aasDefaultcoverimage"));
							act.setAddress(objAct.getString("aasEndtime"));
							act.setLikeCount(objAct.getInt("aasLooktimes"));
							act.setCommentCount(objAct.getInt("aasParticipantsnumber"));
							act.setPhone(objAct.getString("aasStarttime"));
							
							act.setJoined(objAct.getBoolean("followerJoin"));
							act.setLiked(objAct.getBoolean("friendJoin"));
							act.setFavorited(objAct.getBoolean("iCanJoin"));
							act.setOpen(objAct.getBoolean("isAward"));
							act.setPinned(objAct.getBoolean("isEnd"));
							
							acAct.add(act);
							
						}
						
						model.setActivities(acAct);
						
					}
					
					// Attached even when all four arrays were missing or empty, which gives an
					// empty HomeModel rather than no payload.
					response.setPayload(model);
					
				}//dataのパース---------------------------------------------ここまで
				
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			response = new ItemWrapper();
			response.setSelected(false);
		}
		return response;
	}

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseDiscover(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					// Keys are matched exactly as written, including acitivitiesList, and the same
					// HomeModel type is filled, with a communities list added.
					JSONArray arrPhotoWorks=objData.isNull("photoWorksList")?null:objData.getJSONArray("photoWorksList");
					JSONArray arrActivities=objData.isNull("acitivitiesList")?null:objData.getJSONArray("acitivitiesList");
					JSONArray arrCommunities=objData.isNull("communitiesList")?null:objData.getJSONArray("communitiesList");
					JSONArray arrUsers=objData.isNull("usersList")?null:objData.getJSONArray("usersList");
					
					HomeModel model=new HomeModel();
					
					// Each of the four blocks writes only its own list on the model, so their
					// order does not change the result.
					if (arrUsers!=null && arrUsers.length()>0) {
						
						int arrayLength=arrUsers.length();
						List<UserModel> acUser=new ArrayList<>();
						UserModel user;
						JSONObject objUsers;
						
						for (int i = 0; i < arrayLength; i++) {
							
							user=new UserModel();
							objUsers = arrUsers.getJSONObject(i);
							
							// Same gender rule as in parseHome: "male" gives 1, and anything else
							// or an absent value gives 0.
							user.setLevel(objUsers.isNull("ausGender")?0:("male".equals(objUsers.getString("ausGender"))?1:0));
							user.setSignature(objUsers.getString("ausNickname"));
							user.setHometown(objUsers.getString("ausProfilephoto"));
							user.setUserNo(objUsers.getInt("ausUserid"));
							user.setIntro(objUsers.getString("distance"));
							user.setIntro(objUsers.getString("distanceDes"));
							user.setVerified(objUsers.getBoolean("isFollow"));
							
							acUser.add(user);
							
						}
						
						model.setUsers(acUser);
						
					}
					
					if (arrCommunities!=null && arrCommunities.length()>0) {
						
						int arrayLength=arrCommunities.length();
						List<CommunitiesModel> acComm=new ArrayList<>();
						CommunitiesModel comm;
						JSONObject objComm;
						
						for (int i = 0; i < arrayLength; i++) {
							
							comm=new CommunitiesModel();
							objComm = arrCommunities.getJSONObject(i);
							
							// Every community value is read with getString and is required. The id
							// goes to setName, the cover image to setCoverUrl, the member number
							// to setCreateTime, the name to setUpdateTime and the photo works
							// number to setCategory.
							comm.setName(objComm.getString("acsCommunityid"));
							comm.setCoverUrl(objComm.getString("acsCoverimage"));
							comm.setCreateTime(objComm.getString("acsMembernumber"));
							comm.setUpdateTime(objComm.getString("acsName"));
							comm.setCategory(objComm.getString("acsPhotoworksnumber"));
							
							acComm.add(comm);
							
						}
						
						model.setCommunities(acComm);
						
					}
					
					if (arrPhotoWorks!=null && arrPhotoWorks.length()>0) {
						
						int arrayLength=arrPhotoWorks.length();
						List<PhotoWorksModel> acPhoto=new ArrayList<>();
						PhotoWorksModel photo;
						JSONObject objPhoto;
						JSONObject objUser;
						UserModel user;
						
						for (int i = 0; i < arrayLength; i++) {
							
							photo=new PhotoWorksModel();
							objPhoto = arrPhotoWorks.getJSONObject(i);
							
							// Unlike parseHome, each photo work here reads only distanceDes and no
							// distance value, so tags are left unset.
							photo.setStatus(objPhoto.getInt("apwPhotoworksid"));
							photo.setContent(objPhoto.getString("apwFullimage"));
							photo.setCategory(objPhoto.getString("distanceDes"));
							photo.setViewCount(objPhoto.getInt("commentCount"));
							photo.setLikeCount(objPhoto.getInt("praiseCount"));
							photo.setShareCount(objPhoto.getInt("shareCount"));
							photo.setVisible(objPhoto.getBoolean("isComment"));
							photo.setFeatured(objPhoto.getBoolean("isPraise"));
							photo.setVerified(objPhoto.getBoolean("isShare"));
							
							// appUsers is required here too, so its absence fails the whole
							// discover reply.
							objUser = objPhoto.getJSONObject("appUsers");
							user=new UserModel();
							
							user.setLevel(objUser.isNull("ausGender")?0:("male".equals(objUser.getString("ausGender"))?1:0));
							user.setSignature(objUser.getString("ausNickname"));
							user.setHometown(objUser.getString("ausProfilephoto"));
							user.setUserNo(objUser.getInt("ausUserid"));
							
							photo.setUser(user);
							
							acPhoto.add(photo);
							
						}
						
						model.setPhotoWorks(acPhoto);
						
					}
					
					if (arrActivities!=null && arrActivities.length()>0) {
						
						int arrayLength=arrActivities.length();
						List<ActivitysModel> acAct=new ArrayList<>();
						ActivitysModel act;
						JSONObject objAct;
						JSONObject objPhotoWorks;
						
						for (int i = 0; i < arrayLength; i++) {
							
							act=new ActivitysModel();
							objAct = arrActivities.getJSONObject(i);
							
							act.setTitle(objAct.getString("aasActivitydescription"));
							act.setStatus(objAct.getInt("aasActivityid"));
							act.setLocation(objAct.getString("aasActivitytitle"));
							act.setSummary(objAct.getString("aasActivitytype"));
							// These are the same required activity keys as the home feed except
							// aasAwardsInfo, which is not read here, so label stays unset.
							act.setLikeCount(objAct.getInt("aasLooktimes"));
							act.setCommentCount(objAct.getInt("aasParticipantsnumber"));
							act.setCoverUrl(objAct.getString("aasCompanydescription"));
							act.setShareUrl(objAct.getString("aasDefaultcoverimage"));
							act.setAddress(objAct.getString("aasEndtime"));
							act.setPhone(objAct.getString("aasStarttime"));
							
							act.setJoined(objAct.getBoolean("followerJoin"));
							act.setLiked(objAct.getBoolean("friendJoin"));
							act.setFavorited(objAct.getBoolean("iCanJoin"));
							act.setOpen(objAct.getBoolean("isAward"));
							act.setPinned(objAct.getBoolean("isEnd"));
							
							// appPhotoWorks is optional per activity; when it is absent or null,
							// the share URL keeps the aasDefaultcoverimage value set above.
							objPhotoWorks=objAct.isNull("appPhotoWorks")?null:objAct.getJSONObject("appPhotoWorks");
							
							// the linked photo work's image replaces the default cover when present
							if (objPhotoWorks != null) {
								
								// If the linked photo work has no apwFullimage, the default cover
								// is read again, so the share URL ends up equal to the value
								// already set.
								act.setShareUrl(objPhotoWorks.isNull("apwFullimage")?objAct.getString("aasDefaultcoverimage") : objPhotoWorks.getString("apwFullimage"));
								
							}
							
							acAct.add(act);
							
						}
						
						model.setActivities(acAct);
						
					}
					
					// Attached even when all four arrays were missing or empty.
					response.setPayload(model);
					
				}//dataのパース---------------------------------------------ここまで
				
			}
		} catch (Exception ex) {
			// A failure in any of the four blocks discards the lists that were already built.
			ex.printStackTrace();
			response = new ItemWrapper();
			response.setSelected(false);
		}
		return response;
	}


}
