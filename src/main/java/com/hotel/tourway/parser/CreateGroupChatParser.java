/*
 * Converts a group-chat creation reply into a CreateGroupChatModel carried as the ItemWrapper
 * payload. ResponseParser.fromJson first builds the wrapper, and only if it reports isSelected()
 * does the data object get read. Data supplies two optional top-level values and an optional
 * groupChatList, and each entry of that list becomes a GroupChatModel. Any exception yields a new
 * wrapper with selected false.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.CreateGroupChatModel;
import com.hotel.tourway.models.GroupChatModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateGroupChatParser {

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseCreateGroupChat(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					// A missing or null list is tolerated, and the model is still built and
					// attached below.
					JSONArray arrGroupChats=objData.isNull("groupChatList")?null:objData.getJSONArray("groupChatList");
					CreateGroupChatModel model=new CreateGroupChatModel();
					
					// Both top-level values fall back when absent: url becomes the name with an
					// empty-string default, and isCreateGroup becomes the joinable flag with a
					// false default.
					model.setName(objData.isNull("url")?"":objData.getString("url"));
					model.setJoinable(objData.isNull("isCreateGroup")?false:objData.getBoolean("isCreateGroup"));
					
					// An empty array is treated like a missing one, so setGroupChats is not called
					// in either case.
					if (arrGroupChats!=null && arrGroupChats.length()>0) {
						
						int arrayLength=arrGroupChats.length();
						List<GroupChatModel> acArray=new ArrayList<>();
						GroupChatModel item;
						JSONObject objItem;
						
						for (int i = 0; i < arrayLength; i++) {
							
							item=new GroupChatModel();
							objItem = arrGroupChats.getJSONObject(i);
							
							//items
							item.setCommunityId(objItem.getString("agsAcscommunityid"));
							// Every entry key is read with getString and is required. One entry
							// lacking, say, agsJoinpassword throws, and the whole reply comes back
							// as a failed wrapper, not a partial list.
							item.setUserId(objItem.getString("agsAususerid"));
							
							item.setCreateUserId(objItem.getString("agsCreateaususerid"));
							item.setCreateTime(objItem.getString("agsCreatetime"));
							item.setGroupId(objItem.getString("agsGroupid"));
							item.setGroupName(objItem.getString("agsGroupname"));
							item.setGroupType(objItem.getString("agsGrouptype"));
							item.setJoinPassword(objItem.getString("agsJoinpassword"));
							item.setPositionX(objItem.getString("agsPositionx"));
							item.setPositionY(objItem.getString("agsPositiony"));
							item.setProfilePhoto(objItem.getString("agsProfilephoto"));
							
							acArray.add(item);
							
						}
						
						model.setGroupChats(acArray);
						
					}
					
					// Attached even when no group list was present, so callers can receive a model
					// with only the name and joinable values set.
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
