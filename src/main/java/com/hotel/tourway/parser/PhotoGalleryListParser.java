/*
 * Parses a paged list of photo galleries into an ItemWrapper. The "photoGalleries" object's
 * hasNextPage flag becomes the wrapper's enabled state, and its "list" array becomes a list of
 * PhotoGalleryModel, each optionally carrying a GalleryModel built from its template object.
 * Nested objects are checked with isNull at each level, but entry fields are required, so one
 * malformed entry fails the whole response.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.GalleryModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoGalleryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoGalleryListParser {

	public static ItemWrapper parsePhotoGalleries(String results) {
		ItemWrapper item = null;
		try {
			JSONObject object = new JSONObject(results);
			item = ResponseParser.fromJson(object);
			if(item.isSelected()) {
				JSONObject data = object.isNull("data") ? null : object.getJSONObject("data");
				if(data != null) {
					JSONObject listdata = data.isNull("photoGalleries") ? null : data.getJSONObject("photoGalleries");
					if(listdata != null) {
						// hasNextPage is read before the list and without a guard. If it is
						// missing, the call fails even when the list itself is valid.
						item.setEnabled(listdata.getBoolean("hasNextPage"));
						JSONArray list = listdata.isNull("list") ? null : listdata.getJSONArray("list");
						if(list != null) {
							List<PhotoGalleryModel> p = new ArrayList<PhotoGalleryModel>();
							for(int i = 0; i < list.length(); i ++) {
								JSONObject jobj = list.getJSONObject(i);
								if(jobj != null) {
									PhotoGalleryModel pgm = new PhotoGalleryModel();
									pgm.setImageUrl(jobj.getString("apwFullimage"));
									pgm.setIndex(jobj.getInt("apgPhotogalleryid"));
									pgm.setDescription(jobj.getString("apgPhotogalleryname"));
									pgm.setThumbUrl(jobj.getString("apgWebsite"));
									pgm.setThumbUrl(jobj.getString("apgWebsite"));
									
									JSONObject appPhotoGalleryTemplateVo = jobj.isNull("appPhotoGalleryTemplateVo") ? null : jobj.getJSONObject("appPhotoGalleryTemplateVo");
									
									if(appPhotoGalleryTemplateVo != null){
										GalleryModel gm = new GalleryModel();
										gm.setTitle(appPhotoGalleryTemplateVo.getString("apgtTemplateid"));
										gm.setImageUrl(appPhotoGalleryTemplateVo.getString("apgtTemplatemusic"));
										gm.setThumbUrl(appPhotoGalleryTemplateVo.getString("apgtTemplatethumbnail"));
										gm.setDescription(appPhotoGalleryTemplateVo.getString("apgtTemplatetitle"));
										pgm.setGallery(gm);
									}
									
									p.add(pgm);
								}
							}
							// Unlike HotSpotParser, an empty "list" array still sets the payload,
							// to an empty list.
							item.setPayload(p);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns a fresh unselected wrapper, so an enabled flag already set is
			// lost too.
			item = new ItemWrapper();
			item.setSelected(false);
		}
		return item;
	}

}
