/*
 * Parses a paged list of another user's photo works into an ItemWrapper. It follows the same flow
 * as the parser for the caller's own works, but also reads comment, praise and share flags and
 * counts. ResponseParser.fromJson builds the wrapper, and data is read only for a selected one.
 * Any exception returns a fresh unselected wrapper.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 其他用户的作品记录
public class OtherPhotoWorksParser {

    // 其他用户的作品记录
    public static ItemWrapper parseOtherPhotoWorks(String str) {
        ItemWrapper item;
        try {
            JSONObject json = new JSONObject(str);
            item = ResponseParser.fromJson(json);
            if (item.isSelected()) {
                JSONObject objectData = json.isNull("data") ? null : json.getJSONObject("data");
                if (objectData != null) {
                    JSONObject objectOtherPhotoworksList = objectData.isNull("otherphotoworkslist") ? null : objectData.getJSONObject("otherphotoworkslist");
                    if (objectOtherPhotoworksList != null) {
                        // The next-page flag goes into the wrapper's enabled state before the list
                        // is checked, so it is kept even when no list follows; a missing
                        // hasNextPage fails the parse.
                        item.setEnabled(objectOtherPhotoworksList.getBoolean("hasNextPage"));

                        JSONArray arrayList = objectOtherPhotoworksList.isNull("list") ? null : objectOtherPhotoworksList.getJSONArray("list");
                        // A missing, null or empty list leaves the payload unset.
                        if (arrayList != null && arrayList.length() > 0) {
                            List<PhotoWorksModel> listPhotoWorks = new LinkedList<PhotoWorksModel>();
                            int len = arrayList.length();
                            for (int i = 0; i < len; i++) {
                                PhotoWorksModel modelPhotoWorks = new PhotoWorksModel();

                                JSONObject objectUsers = arrayList.getJSONObject(i);
                                // Only the id and full image are required here; every later field
                                // has a default.
                                modelPhotoWorks.setStatus(objectUsers.getInt("apwPhotoworksid"));
                                modelPhotoWorks.setImageUrl(objectUsers.getString("apwFullimage"));
                                modelPhotoWorks.setRealThumbnail(objectUsers.isNull("realapwThumbnail") ? null : objectUsers.getString("realapwThumbnail"));
                                // Flags default to false and counts to 0 when missing or JSON
                                // null, so a missing count cannot be told apart from a real zero,
                                // e.g. a work without commentCount shows 0 replies.
                                modelPhotoWorks.setReplied(objectUsers.isNull("isComment") ? false : objectUsers.getBoolean("isComment"));
                                modelPhotoWorks.setPraised(objectUsers.isNull("isPraise") ? false : objectUsers.getBoolean("isPraise"));
                                modelPhotoWorks.setShared(objectUsers.isNull("isShare") ? false : objectUsers.getBoolean("isShare"));
                                modelPhotoWorks.setReplyCount(objectUsers.isNull("commentCount") ? 0 : objectUsers.getInt("commentCount"));
                                modelPhotoWorks.setPraiseCount(objectUsers.isNull("praiseCount") ? 0 : objectUsers.getInt("praiseCount"));
                                modelPhotoWorks.setShareCount(objectUsers.isNull("shareCount") ? 0 : objectUsers.getInt("shareCount"));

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
