/*
 * Parses the reply that supplies choices before a photo post is uploaded into a
 * PreReleaseDataModel holding communities, activities and photo work types. After
 * ResponseParser.fromJson builds the wrapper, a selected response must contain a "data" object.
 * Three optional arrays are then copied from it in turn, and each non-empty one becomes an
 * ArrayList passed to its setter. Only JSONException is caught and turned into a fresh wrapper
 * marked not selected, so other runtime exceptions reach the caller.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksTypeModel;
import com.hotel.tourway.models.PreReleaseDataModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预上传‘爆照’资料的解析器
 */
public class PreReleaseDataParser {

    public static ItemWrapper parse(String response) {
        ItemWrapper res = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            res = ResponseParser.fromJson(jsonObject);
            if (res.isSelected()) {
                // Unlike the arrays, "data" is required: getJSONObject throws JSONException when
                // it is absent or null, which yields the failed wrapper.
                JSONObject reponseObject = jsonObject.getJSONObject("data");
                if (reponseObject != null) {
                    PreReleaseDataModel preReleaseDataModel = new PreReleaseDataModel();
                    JSONArray communitiesArray = reponseObject
                            .isNull("preCommunities") ? null : reponseObject
                            .getJSONArray("preCommunities");
                    // A null or empty array leaves communities unset, and the same holds for the
                    // two arrays below.
                    if (communitiesArray != null && communitiesArray.length() > 0) {
                        ArrayList<CommunitiesModel> data = new ArrayList<CommunitiesModel>();
                        int count = communitiesArray.length();
                        for (int i = 0; i < count; i++) {
                            CommunitiesModel item = new CommunitiesModel();
                            JSONObject object = communitiesArray.getJSONObject(i);
                            // The numeric community id is stored as text through setName and the
                            // community name through setUpdateTime; an id of 12 becomes "12".
                            item.setName(String.valueOf(object.getInt("acsCommunityid")));
                            item.setUpdateTime(object.getString("acsName"));
                            data.add(item);
                        }
                        preReleaseDataModel.setCommunities(data);
                    }

                    JSONArray activitysArray = reponseObject
                            .isNull("preActivities") ? null : reponseObject
                            .getJSONArray("preActivities");
                    if (activitysArray != null && activitysArray.length() > 0) {
                        ArrayList<ActivitysModel> data = new ArrayList<ActivitysModel>();
                        int count = activitysArray.length();
                        for (int i = 0; i < count; i++) {
                            ActivitysModel item = new ActivitysModel();
                            JSONObject object = activitysArray.getJSONObject(i);
                            // Only id and title are read per activity, going to status and
                            // location.
                            item.setStatus(object.getInt("aasActivityid"));
                            item.setLocation(object.getString("aasActivitytitle"));
                            data.add(item);
                        }
                        preReleaseDataModel.setActivities(data);
                    }

                    JSONArray typesArray = reponseObject
                            .isNull("photoWorksType") ? null : reponseObject
                            .getJSONArray("photoWorksType");
                    if (typesArray != null && typesArray.length() > 0) {
                        ArrayList<PhotoWorksTypeModel> data = new ArrayList<PhotoWorksTypeModel>();
                        int count = typesArray.length();
                        for (int i = 0; i < count; i++) {
                            PhotoWorksTypeModel item = new PhotoWorksTypeModel();
                            JSONObject object = typesArray.getJSONObject(i);
                            // All five type keys are required in every entry, and one missing key
                            // fails the whole parse, not just that entry.
                            item.setCode(object.getInt("apwtCode"));
                            item.setOrder(object.getInt("apwtOrder"));
                            item.setTypeId(object.getInt("apwtPhotoworkstypeid"));
                            item.setTypeName(object.getString("apwtTypename"));
                            item.setTypeState(object.getInt("apwtTypestate"));
                            data.add(item);
                        }
                        preReleaseDataModel.setPhotoWorksTypes(data);
                    }

                    // The payload is set even when all three arrays were null or empty.
                    res.setPayload(preReleaseDataModel);
                }
            }
        } catch (JSONException e) {
            // Both malformed JSON text and a missing required key arrive here as JSONException.
            e.printStackTrace();
            res = new ItemWrapper();
            res.setSelected(false);
        }
        return res;
    }
}
