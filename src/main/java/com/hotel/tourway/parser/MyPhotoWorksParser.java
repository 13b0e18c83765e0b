/*
 * Parses a paged response listing photo works into an ItemWrapper. ResponseParser.fromJson builds
 * the wrapper; when that wrapper is selected, data.myphotoworkslist supplies the next-page flag
 * and the list. Any exception yields a fresh unselected wrapper.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 已分享作品记录
 * */

public class MyPhotoWorksParser {


    public static ItemWrapper parseMyPhotoWorks(String str) {
        ItemWrapper item;
        try {
            JSONObject json = new JSONObject(str);
            item = ResponseParser.fromJson(json);
            if (item.isSelected()) {
                JSONObject objectData = json.isNull("data") ? null : json.getJSONObject("data");
                if (objectData != null) {
                    JSONObject objectMyPhotoworksList = objectData.isNull("myphotoworkslist") ? null : objectData.getJSONObject("myphotoworkslist");
                    if (objectMyPhotoworksList != null) {
                        // The next-page flag is stored as the wrapper's enabled state and is set
                        // before the list check, so it holds even when the list is empty.
                        item.setEnabled(objectMyPhotoworksList.getBoolean("hasNextPage"));

                        JSONArray arrayList = objectMyPhotoworksList.isNull("list") ? null : objectMyPhotoworksList.getJSONArray("list");
                        // A missing, null or empty list sets no payload, so callers must handle a
                        // selected wrapper with no list.
                        if (arrayList != null && arrayList.length() > 0) {
                            List<PhotoWorksModel> listPhotoWorks = new LinkedList<PhotoWorksModel>();
                            int len = arrayList.length();
                            for (int i = 0; i < len; i++) {
                                PhotoWorksModel modelPhotoWorks = new PhotoWorksModel();

                                JSONObject objectUsers = arrayList.getJSONObject(i);
                                // The work id is stored through setStatus; the thumbnail is
                                // optional and becomes null when missing or JSON null, while the
                                // id and full image are required.
                                modelPhotoWorks.setStatus(objectUsers.getInt("apwPhotoworksid"));
                                modelPhotoWorks.setImageUrl(objectUsers.getString("apwFullimage"));
                                modelPhotoWorks.setRealThumbnail(objectUsers.isNull("realapwThumbnail") ? null : objectUsers.getString("realapwThumbnail"));

                                listPhotoWorks.add(modelPhotoWorks);
                            }

                            item.setPayload(listPhotoWorks);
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
