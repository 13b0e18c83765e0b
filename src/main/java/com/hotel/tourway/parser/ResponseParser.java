/*
 * Reads the common response header (success, errorCode and message) into an ItemWrapper. fromJson
 * serves the other parsers, and parseResponse also stores the raw "data" object as payload.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	public static ItemWrapper fromJson(JSONObject item) {
		ItemWrapper wrapper = new ItemWrapper();
		try {
			// Fields are set in this order, so a JSONException keeps the values already set and
			// leaves the rest at the wrapper's defaults.
			wrapper.setSelected(item.getBoolean("success"));
			wrapper.setCount(item.getInt("errorCode"));
			wrapper.setLabel(item.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wrapper;
	}

	public static ItemWrapper parseResponse(String results) {
		ItemWrapper wrapper = null;
		try {
			JSONObject item = new JSONObject(results);
			wrapper = new ItemWrapper();
			wrapper.setSelected(item.getBoolean("success"));
			wrapper.setCount(item.getInt("errorCode"));
			wrapper.setLabel(item.getString("message"));
			wrapper.setPayload(item.isNull("data") ? null : item.getJSONObject("data"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike fromJson, a failure here discards any fields already set and returns a fresh
			// wrapper.
			wrapper = new ItemWrapper();
		}
		return wrapper;
	}

}
