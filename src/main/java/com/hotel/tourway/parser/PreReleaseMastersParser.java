/*
 * Parses the reply that supplies choices before a request to find a photographer into a
 * PreReleaseDataModel holding photo work types, activities and masters. ResponseParser.fromJson
 * builds the wrapper from the top-level object. When that wrapper reports selected, the required
 * "data" object is read, and each of three optional arrays becomes an ArrayList handed to its
 * setter. Any exception replaces the wrapper with a fresh one marked not selected, so parse never
 * returns null.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksTypeModel;
import com.hotel.tourway.models.PreReleaseDataModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预上传‘找摄影师’资料解析器
 */
public class PreReleaseMastersParser {

    public static ItemWrapper parse(String response) {
        ItemWrapper res = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            res = ResponseParser.fromJson(jsonObject);
            if (res.isSelected()) {
                // "data" is required; getJSONObject throws when it is absent or null, and the
                // catch turns that into a failed wrapper.
                JSONObject reponseObject = jsonObject.getJSONObject("data");
                if (reponseObject != null) {
                    PreReleaseDataModel dataModel = new PreReleaseDataModel();
                    JSONArray photoWorksTypesArray = reponseObject
                            .isNull("photoWorksTypes") ? null : reponseObject
                            .getJSONArray("photoWorksTypes");
                    // A null or empty array leaves the types unset; every entry needs all five
                    // keys or the whole parse fails.
                    if (photoWorksTypesArray != null && photoWorksTypesArray.length() > 0) {
                        ArrayList<PhotoWorksTypeModel> datas = new ArrayList<PhotoWorksTypeModel>();
                        int count = photoWorksTypesArray.length();
                        for (int i = 0; i < count; i++) {
                            PhotoWorksTypeModel item = new PhotoWorksTypeModel();
                            JSONObject object = photoWorksTypesArray.getJSONObject(i);
                            item.setCode(object.getInt("apwtCode"));
                            item.setOrder(object.getInt("apwtOrder"));
                            item.setTypeId(object.getInt("apwtPhotoworkstypeid"));
                            item.setTypeState(object.getInt("apwtTypestate"));
                            item.setTypeName(object.getString("apwtTypename"));
                            datas.add(item);
                        }
                        dataModel.setPhotoWorksTypes(datas);
                    }

                    JSONArray betweenTimesArray = reponseObject
                            .isNull("activities") ? null : reponseObject
                            .getJSONArray("activities");
                    if (betweenTimesArray != null && betweenTimesArray.length() > 0) {
                        ArrayList<ActivitysModel> datas = new ArrayList<ActivitysModel>();
                        int count = betweenTimesArray.length();
                        for (int i = 0; i < count; i++) {
                            ActivitysModel item = new ActivitysModel();
                            JSONObject object = betweenTimesArray.getJSONObject(i);
                            // Only id and title are read per activity, going to status and
                            // location.
                            item.setStatus(object.getInt("aasActivityid"));
                            item.setLocation(object.getString("aasActivitytitle"));
                            datas.add(item);
                        }
                        dataModel.setActivities(datas);
                    }

                    JSONArray mastersArray = reponseObject
                            .isNull("masters") ? null : reponseObject
                            .getJSONArray("masters");
                    if (mastersArray != null && mastersArray.length() > 0) {
                        ArrayList<UserModel> datas = new ArrayList<UserModel>();
                        int count = mastersArray.length();
                        for (int i = 0; i < count; i++) {
                            UserModel item = new UserModel();
                            JSONObject object = mastersArray.getJSONObject(i);
                            // Each master gets just the user id and nickname, and here the
                            // nickname goes through setNickName rather than setSignature.
                            item.setUserNo(object.getInt("ausUserid"));
                            item.setNickName(object.getString("ausNickname"));
                            datas.add(item);
                        }
                        dataModel.setUsers(datas);
                    }

                    // The payload is set even when all three arrays were null or empty.
                    res.setPayload(dataModel);
                }
            }
        } catch (Exception e) {
            // The partly built wrapper is dropped, so callers see only selected false.
            e.printStackTrace();
            res = new ItemWrapper();
            res.setSelected(false);
        }
        return res;
    }
}
