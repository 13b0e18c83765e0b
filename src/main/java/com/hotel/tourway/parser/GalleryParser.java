/*
 * Parses a page of photo gallery templates into an ItemWrapper whose payload is a list of
 * GalleryModel, once ResponseParser.fromJson marks the wrapper selected. Each container level
 * (data, appPhotoGalleryTemplateList, list) is checked with isNull, so an absent section leaves
 * the payload unset instead of failing. Only the four per-template keys are required.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryParser {

	public static ItemWrapper parseGalleries(String rawData) {
		ItemWrapper item;
		try {
			JSONObject jsonObject = new JSONObject(rawData);
			item = ResponseParser.fromJson(jsonObject);
			if (item.isSelected()) {
				JSONObject jsonObj = jsonObject.isNull("data") ? null : jsonObject.getJSONObject("data");

				if (jsonObj != null) {

					JSONObject galleryListJson = jsonObj.isNull("appPhotoGalleryTemplateList") ? null : jsonObj
							.getJSONObject("appPhotoGalleryTemplateList");
					if (galleryListJson != null) {
						// A missing or null hasNextPage counts as no further page, so enabled
						// becomes false instead of an exception being thrown.
						boolean hasNextpage = galleryListJson.isNull("hasNextPage") ? false : galleryListJson
								.getBoolean("hasNextPage");
						item.setEnabled(hasNextpage);
						JSONArray jsonArray = galleryListJson.isNull("list") ? null : galleryListJson
								.getJSONArray("list");
						if (jsonArray != null && jsonArray.length() > 0) {
							List<GalleryModel> list = new ArrayList<GalleryModel>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = jsonArray.getJSONObject(i);
								if (jsonItem != null) {
									GalleryModel galleryModel = new GalleryModel();
									// Template id goes to title, music to imageUrl, thumbnail to
									// thumbUrl and title to description. A missing key throws, and
									// the whole list is lost to the catch block.
									galleryModel.setTitle(jsonItem.getString("apgtTemplateid"));
									galleryModel.setImageUrl(jsonItem.getString("apgtTemplatemusic"));
									galleryModel.setThumbUrl(jsonItem.getString("apgtTemplatethumbnail"));
									galleryModel.setDescription(jsonItem.getString("apgtTemplatetitle"));
									list.add(galleryModel);
								}
							}
							item.setPayload(list);
						}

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
