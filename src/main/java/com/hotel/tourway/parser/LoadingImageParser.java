/*
 * Reads a loading-image reply into a LoadingImageModel payload, but only when the
 * ResponseParser.fromJson wrapper is selected. Any exception gives a new wrapper with selected
 * false.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.LoadingImageModel;

import org.json.JSONObject;

public class LoadingImageParser {

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseLoadingImage(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				JSONObject objData = jsonResp.getJSONObject("data");
				if (objData!=null) {
					
					LoadingImageModel model=new LoadingImageModel();
					// All three keys are required, with no defaults: isinstantrefresh goes to
					// setLoaded, the integer duration to setProgress and itemimg to setUrl. A
					// missing key fails the reply.
					model.setLoaded(objData.getBoolean("isinstantrefresh"));
					model.setProgress(objData.getInt("duration"));
					model.setUrl(objData.getString("itemimg"));
					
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
