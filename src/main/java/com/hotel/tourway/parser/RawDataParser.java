/*
 * Hands back a reply's data object unparsed, as the payload of the ResponseParser.fromJson
 * wrapper, for callers that read the JSON themselves.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;

import org.json.JSONObject;

public class RawDataParser {

	/**
	 * パースメソッド
	 * @param json JSONデータ
	 * @return Response Response
	 */
	public static ItemWrapper parseRawData(String json) {
		ItemWrapper response = null;
		try {
			JSONObject jsonResp = new JSONObject(json);
			response = ResponseParser.fromJson(jsonResp);
			// When selected, data is attached as the JSONObject itself. Missing or JSON-null data
			// gives a null payload, and a data value that is not an object throws, returning a new
			// wrapper with selected false.
			if (response.isSelected()) {
				//dataのパース---------------------------------------------
				response.setPayload(jsonResp.isNull("data")?null:jsonResp.getJSONObject("data"));
					
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			response = new ItemWrapper();
			response.setSelected(false);
		}
		return response;
	}


}
