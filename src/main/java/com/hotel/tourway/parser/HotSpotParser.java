/*
 * Parses a hotspot response into an ItemWrapper whose payload is a list of HotSpotModel built from
 * the "freeWifiData" array, with four string fields per entry. The payload is set only when that
 * array has at least one element. Otherwise it keeps whatever fromJson left.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.HotSpotModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotSpotParser {

	public static ItemWrapper parseHotSpots(String results) {
		ItemWrapper item = null;
		try {
			JSONObject object = new JSONObject(results);
			item = ResponseParser.fromJson(object);
			if (item.isSelected()) {
				// getJSONObject throws when "data" is missing or null, so that case ends in the
				// catch block and yields an unselected wrapper.
				JSONObject data = object.getJSONObject("data");
				if(data != null) {
					JSONArray freeWifiData = data.isNull("freeWifiData") ? null : data.getJSONArray("freeWifiData");
					if (freeWifiData != null && freeWifiData.length() > 0) {
						List<HotSpotModel> list = new LinkedList<HotSpotModel>(); 
						int count = freeWifiData.length();
						for (int i = 0; i < count; i++) {
							HotSpotModel one = new HotSpotModel();
							JSONObject ele = freeWifiData.getJSONObject(i);
							one.setSsid(ele.getString("afwSsid"));
							one.setWifiName(ele.getString("afwWifiname"));
							one.setLoginName(ele.getString("afwWifiloginname"));
							one.setLoginPassword(ele.getString("afwWifiloginpassword"));
							list.add(one);
						}
						item.setPayload(list);
					}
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
