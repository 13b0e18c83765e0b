/*
 * Parses one page of social operation records into PhotoWorksModel entries, each of which may
 * carry the user who acted. After ResponseParser.fromJson, a selected response must hold "data"
 * and, inside it, "socialOfOperation". That object's hasNextPage sets the wrapper's enabled flag,
 * and its list is walked in index order. The payload, a LinkedList, is set only when the list has
 * entries. Any exception gives a fresh wrapper marked not selected, so parse never returns null.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社交记录的解析器
 */
public class SocialOperationParser {

    public static ItemWrapper parse(String response) {
        ItemWrapper res = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            res = ResponseParser.fromJson(jsonObject);
            if (res.isSelected()) {
                JSONObject reponseObject = jsonObject.getJSONObject("data");
                if (reponseObject != null) {
                    JSONObject socialOfOperationObject = reponseObject
                            .getJSONObject("socialOfOperation");
                    if (socialOfOperationObject != null) {
                        res.setEnabled(socialOfOperationObject
                                .getBoolean("hasNextPage"));
                        JSONArray listObject = socialOfOperationObject
                                .isNull("list") ? null : socialOfOperationObject
                                .getJSONArray("list");
                        // For a null or empty list, enabled is already set but the payload stays
                        // unset.
                        if (listObject != null && listObject.length() > 0) {
                            List<PhotoWorksModel> photoWorksModels = new LinkedList<PhotoWorksModel>();
                            int count = listObject.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject followObject = listObject
                                        .getJSONObject(i);
                                PhotoWorksModel photoWorksModel = new PhotoWorksModel();

                                // Keys land on differently named setters: user id goes to type and
                                // works id to status. Operation id, time and type go to note,
                                // createTime and action.
                                photoWorksModel.setType(followObject.getInt("apwAususerid"));
                                // The description goes to title; every key read from the record is
                                // required, and one missing key fails the whole page.
                                photoWorksModel.setTitle(followObject.getString("apwDescription"));
                                photoWorksModel.setStatus(followObject.getInt("apwPhotoworksid"));
                                photoWorksModel.setNote(followObject.getString("operationId"));
                                photoWorksModel.setCreateTime(followObject.getString("operationTime"));
                                photoWorksModel.setAction(followObject.getString("operationType"));
                                // The acting user is optional; without it the model keeps no user.
                                JSONObject photoWorksObject = followObject.isNull("appUsers") ? null : followObject.getJSONObject("appUsers");
                                if (photoWorksObject != null) {
                                    UserModel userModel = new UserModel();
                                    // Gender is matched exactly: "male" gives level 1, while any
                                    // other value, including null, gives 0.
                                    userModel.setLevel("male".equals(photoWorksObject.isNull("ausGender") ? "" : photoWorksObject.getString("ausGender")) ? 1 : 0);
                                    userModel.setSignature(photoWorksObject.getString("ausNickname"));
                                    userModel.setHometown(photoWorksObject.getString("ausProfilephoto"));
                                    userModel.setUserNo(photoWorksObject.getInt("ausUserid"));
                                    photoWorksModel.setUser(userModel);
                                }
                                // Records are appended in index order, keeping the server's
                                // ordering.
                                photoWorksModels.add(photoWorksModel);
                            }
                            res.setPayload(photoWorksModels);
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
