/*
 * Reads the first result of a geocoding response (results, formatted_address, geometry.location)
 * into a GoogleMapModel carried as an ItemWrapper payload. The wrapper starts selected, and only
 * JSONException is caught. A failure therefore leaves the wrapper selected, with the payload set
 * only if that step had already been reached.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.GoogleMapModel;
import com.hotel.tourway.models.ItemWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleMapParser {

	public static ItemWrapper parseGeocode(JSONObject rawData) {
		ItemWrapper item = new ItemWrapper();
		item.setSelected(true);
		try {
			JSONObject jsonObject = rawData;

			if (jsonObject != null) {
				// getJSONArray throws when results is absent. Only index 0 is used, so any further
				// matches are ignored.
				JSONArray jsonArray = jsonObject.getJSONArray("results");
				if (jsonArray != null && jsonArray.length() > 0) {
					GoogleMapModel googleModel = new GoogleMapModel();
					JSONObject itemObject = jsonArray.getJSONObject(0);
					if (itemObject != null) {

						String address = itemObject.isNull("formatted_address") ? null : itemObject.getString("formatted_address");
						googleModel.setAddress(address);

						JSONObject geometryObject = itemObject.isNull("geometry") ? null : itemObject.getJSONObject("geometry");
						if (geometryObject != null) {
							JSONObject locationJson = geometryObject.isNull("location") ? null : geometryObject.getJSONObject("location");

							if (locationJson != null) {
								// A missing or null coordinate becomes 0, so a result without lat
								// gives latitude 0 rather than an error.
								double longitude = locationJson.isNull("lng") ? 0 : locationJson.getDouble("lng");
								googleModel.setLongitude(longitude);

								double latitude = locationJson.isNull("lat") ? 0 : locationJson.getDouble("lat");
								googleModel.setLatitude(latitude);
							}

						}

						// The payload is set even when geometry or location is missing, and in
						// that case no coordinates are set on the model.
						item.setPayload(googleModel);
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}
}
