/*
 * Turns server JSON replies into chat-library profile objects: parseUserInfo yields an
 * io.rong.imlib UserInfo and parseGroupBasicInfo a Group. Each one is stored as the payload of the
 * ItemWrapper that ResponseParser.fromJson builds from the whole reply. Both methods parse the
 * text, let fromJson produce the wrapper, and read the data object only when isSelected() is true.
 * On any exception they return a new wrapper with selected set to false.
 */
package com.hotel.tourway.parser;

import android.net.Uri;

import com.hotel.tourway.models.ItemWrapper;

import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public class ChatInfoParser {

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseUserInfo(String json) {
		// Filled by fromJson or, after any exception, by a new failed wrapper, so callers always
		// get a wrapper back and never null.
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					// isNull is true both for a missing key and for a JSON null, so either case
					// returns the wrapper with no payload instead of failing.
					JSONObject objUsrInfo=objData.isNull("userinfo")?null:objData.getJSONObject("userinfo");
					
					if (objUsrInfo!=null) {
						
						// The id, nickname and photo keys are required, so a missing one throws
						// and the catch turns it into a failed wrapper. The photo string goes
						// through Uri.parse because the chat library's constructor takes a Uri.
						UserInfo uInfo=new UserInfo(objUsrInfo.getString("ausUserid"), objUsrInfo.getString("ausNickname"), Uri.parse(objUsrInfo.getString("ausProfilephoto")));
						response.setPayload(uInfo);
						
					}
					
				}//dataのパース---------------------------------------------ここまで
				
			}
		} catch (Exception ex) {
			// A failure after fromJson already succeeded still throws away that wrapper and any
			// payload set on it.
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
	public static ItemWrapper parseGroupBasicInfo(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					// Same rule as the user lookup: an absent or null groupBasicInfo returns the
					// wrapper unchanged, with no payload.
					JSONObject objGroupInfo=objData.isNull("groupBasicInfo")?null:objData.getJSONObject("groupBasicInfo");
					
					if (objGroupInfo!=null) {
						
						Group uInfo=new Group(objGroupInfo.getString("agsGroupid"), objGroupInfo.getString("agsGroupname"), Uri.parse(objGroupInfo.getString("agsProfilephoto")));
						response.setPayload(uInfo);
						
					}
					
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
