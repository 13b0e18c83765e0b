/*
 * Parses one page of nearby photo enthusiasts into FollowModel entries, each pairing a UserModel
 * with some of that user's photo works. After ResponseParser.fromJson, a selected response must
 * hold "data" and, inside it, "recommendNearbylist". That object's hasNextPage flag goes to the
 * wrapper's enabled flag, and its list is walked in index order. The payload, a LinkedList of
 * FollowModel, is set only when the list has entries. Any exception yields a fresh wrapper marked
 * not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.FollowModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近的拍照爱好者的解释器
 */
public class RecommendNearbyParser {

    public static ItemWrapper parse(String response) {
        ItemWrapper res = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            res = ResponseParser.fromJson(jsonObject);
            if (res.isSelected()) {
                JSONObject reponseObject = jsonObject.getJSONObject("data");
                if (reponseObject != null) {
                    // "recommendNearbylist" is required; getJSONObject throws when it is absent,
                    // and the catch turns that into a failed wrapper.
                    JSONObject recommendObject = reponseObject
                            .getJSONObject("recommendNearbylist");
                    if (recommendObject != null) {
                        // Paging comes from hasNextPage, which is required here, so its absence
                        // fails the parse.
                        res.setEnabled(recommendObject
                                .getBoolean("hasNextPage"));
                        JSONArray reponseListObject = recommendObject
                                .isNull("list") ? null : recommendObject
                                .getJSONArray("list");
                        // For a null or empty list, enabled has already been set but the payload
                        // stays unset.
                        if (reponseListObject != null && reponseListObject.length() > 0) {
                            List<FollowModel> followModels = new LinkedList<FollowModel>();
                            int count = reponseListObject.length();
                            for (int i = 0; i < count; i++) {
                                FollowModel followModel = new FollowModel();
                                UserModel userModel = new UserModel();
                                JSONObject followObject = reponseListObject
                                        .getJSONObject(i);
                                // Gender maps to a level by exact match: "male" gives 1, while
                                // "female", a null value or "Male" give 0.
                                userModel.setLevel("male".equals(followObject.isNull("ausGender") ? "" : followObject.getString("ausGender")) ? 1 : 0);
                                // Nickname goes to signature, photo to hometown, isMaster to
                                // official, distance text to intro and isFollow to verified; all
                                // of these keys are required.
                                userModel.setSignature(followObject.getString("ausNickname"));
                                userModel.setHometown(followObject.getString("ausProfilephoto"));
                                userModel.setUserNo(followObject.getInt("ausUserid"));
                                userModel.setOfficial(followObject.getBoolean("isMaster"));
                                userModel.setIntro(followObject.getString("distanceDes"));
                                userModel.setVerified(followObject.getBoolean("isFollow"));
                                followModel.setUser(userModel);

                                // The works list is optional; when it is absent or empty,
                                // setPhotoWorks is not called for this entry.
                                JSONArray photoWorksArray = followObject
                                        .isNull("myFollowerAppPhotoWorkVolist") ? null
                                        : followObject
                                        .getJSONArray("myFollowerAppPhotoWorkVolist");
                                if (photoWorksArray != null && photoWorksArray.length() > 0) {
                                    List<PhotoWorksModel> photoWorkss = new ArrayList<PhotoWorksModel>();
                                    int countP = photoWorksArray.length();
                                    for (int j = 0; j < countP; j++) {
                                        JSONObject item = photoWorksArray
                                                .getJSONObject(j);
                                        PhotoWorksModel photoWorksModel = new PhotoWorksModel();
                                        // Only owner id, works id and image are copied, into type,
                                        // status and content.
                                        photoWorksModel.setType(item.getInt("apwAususerid"));
                                        photoWorksModel.setStatus(item.getInt("apwPhotoworksid"));
                                        photoWorksModel.setContent(item.getString("apwFullimage"));
                                        photoWorkss.add(photoWorksModel);
                                    }
                                    followModel.setPhotoWorks(photoWorkss);
                                }

                                followModels.add(followModel);
                            }

                            res.setPayload(followModels);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new ItemWrapper();
            res.setSelected(false);
        }
        return res;
    }
}
