/*
 * Builds a GroupInfoModel from a group detail reply. An optional groupInfo object becomes the
 * model's GroupChatModel, and an optional groupUsersInfoList becomes its member list of UserModel.
 * The group's isGroupHolder flag is read first and then copied onto each member, so the group
 * object must be parsed before the members. Data is read only when the fromJson wrapper is
 * selected, and any exception produces a new wrapper with selected false.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.GroupChatModel;
import com.hotel.tourway.models.GroupInfoModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfoParser {

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseGroupInfo(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					JSONObject objGroupInfo=objData.isNull("groupInfo")?null:objData.getJSONObject("groupInfo");
					JSONArray arrGroupUsers=objData.isNull("groupUsersInfoList")?null:objData.getJSONArray("groupUsersInfoList");
					// Starts as false, so when groupInfo is absent each member below gets false.
					boolean isGroupHolder=false;
					
					GroupInfoModel model=new GroupInfoModel();
					
					if (objGroupInfo!=null) {
						
						GroupChatModel gChat=new GroupChatModel();
						
						gChat.setGroupId(objGroupInfo.getString("agsGroupid"));
						gChat.setGroupName(objGroupInfo.getString("agsGroupname"));
						gChat.setProfilePhoto(objGroupInfo.getString("agsProfilephoto"));
						gChat.setGroupType(objGroupInfo.getString("agsGrouptype"));
						gChat.setStartTime(objGroupInfo.getString("agsStarttime"));
						gChat.setEndTime(objGroupInfo.getString("agsEndtime"));
						// isGroupHolder is required here, so a group object without it fails the
						// whole parse.
						gChat.setGroupHolder(objGroupInfo.getBoolean("isGroupHolder"));
						
						isGroupHolder=gChat.isGroupHolder();
						
						model.setGroupChat(gChat);
						
					}
					
					// There is no length check, so an empty array still sets an empty member list,
					// whereas the other parsers skip the setter for empty arrays.
					if (arrGroupUsers!=null) {
						
						List<UserModel> acFriend=new ArrayList<>();
						UserModel usrInfo;
						JSONObject objUserInfo;
						
						for (int i = 0; i < arrGroupUsers.length(); i++) {
							
							objUserInfo = arrGroupUsers.getJSONObject(i);
							
							if (objUserInfo!=null) {
								
								usrInfo=new UserModel();
								
								// The nickname is stored via setSignature and the photo via
								// setHometown. ausUserid must be numeric for getInt, otherwise the
								// parse fails.
								usrInfo.setSignature(objUserInfo.getString("ausNickname"));
								usrInfo.setHometown(objUserInfo.getString("ausProfilephoto"));
								usrInfo.setUserNo(objUserInfo.getInt("ausUserid"));
								
								// Each member receives the same group-level flag: for example,
								// isGroupHolder true in groupInfo gives every member
								// setBlocked(true).
								usrInfo.setBlocked(isGroupHolder);
								
								acFriend.add(usrInfo);
								
							}
							
						}
						
						model.setMembers(acFriend);
						
					}
					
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


}
