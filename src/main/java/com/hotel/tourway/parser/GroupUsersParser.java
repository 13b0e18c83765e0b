/*
 * Parses a group member reply into a GroupUserModel. An optional groupUsersInfoList becomes its
 * friends list, and three required top-level data values fill the rest. Data is read only when the
 * ResponseParser.fromJson wrapper is selected, and any exception returns a new wrapper with
 * selected false.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.GroupUserModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupUsersParser {

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseGroupUsers(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					JSONArray arrGroupUsers=objData.isNull("groupUsersInfoList")?null:objData.getJSONArray("groupUsersInfoList");
					GroupUserModel model=new GroupUserModel();
					
					// A missing, null or empty list skips setFriends.
					if (arrGroupUsers!=null && arrGroupUsers.length()>0) {
						
						int arrayLength=arrGroupUsers.length();
						List<UserModel> acFriend=new ArrayList<>();
						UserModel usrInfo;
						JSONObject objUserInfo;
						
						for (int i = 0; i < arrayLength; i++) {
							
							usrInfo=new UserModel();
							objUserInfo = arrGroupUsers.getJSONObject(i);
							
							usrInfo.setSignature(objUserInfo.getString("ausNickname"));
							usrInfo.setHometown(objUserInfo.getString("ausProfilephoto"));
							// getInt needs a numeric ausUserid; a non-numeric value throws and
							// fails the whole reply.
							usrInfo.setUserNo(objUserInfo.getInt("ausUserid"));
							
							acFriend.add(usrInfo);
							
						}
						
						model.setFriends(acFriend);
						
					}
					
					// Unlike the list, these three keys are required: agsGroupid, agsGroupname and
					// isAddGroup must all be present or the parse fails, even after the member
					// list was read.
					model.setNickname(objData.getString("agsGroupid"));
					model.setAvatar(objData.getString("agsGroupname"));
					model.setAdmin(objData.getBoolean("isAddGroup"));
					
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
