/*
 * Parses a single photo-gallery response, copying "website" and "photogalleryid" from "data" into
 * a PhotoGalleryModel payload when fromJson reports success.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoGalleryModel;

import org.json.JSONObject;

public class PhotoGalleryParser {

	public static ItemWrapper parsePhotoGallery(String results) {
		ItemWrapper item = null;
		try {
			JSONObject object = new JSONObject(results);
			item = ResponseParser.fromJson(object);
			if(item.isSelected()) {
				JSONObject data = object.isNull("data") ? null : object.getJSONObject("data");
				if(data != null) {
					PhotoGalleryModel model = new PhotoGalleryModel();
					// Both keys are required. If either is missing, the catch block returns an
					// unselected wrapper instead of a partly filled model.
					model.setThumbUrl(data.getString("website"));
					model.setIndex(data.getInt("photogalleryid"));
					item.setPayload(model);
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
