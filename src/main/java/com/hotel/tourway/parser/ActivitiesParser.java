/*
 * Parses a JSON activities response into an ItemWrapper whose payload is a list of ActivitysModel.
 * The string is parsed, and ResponseParser.fromJson builds the wrapper from the top-level object.
 * Only when that wrapper reports isSelected() is data.appActivitiesList read for its paging flag
 * and entries. Any exception on the way replaces the result with a new wrapper marked not
 * selected, so the returned wrapper is never null.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivitiesParser {

    public static ItemWrapper parseActivities(String jsonStr) {
        ItemWrapper cw = null;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cw = ResponseParser.fromJson(jo);
            // The body is read only for a selected wrapper; otherwise the wrapper from fromJson is
            // returned as it is.
            if(cw.isSelected()){
                JSONObject data = jo.getJSONObject("data");
                if(data != null){
                    JSONObject appActivitiesList = data.getJSONObject("appActivitiesList");
                    if(appActivitiesList != null){
                        // hasNextPage becomes the wrapper's enabled flag. A missing key throws,
                        // and the whole parse then falls to the catch block.
                        cw.setEnabled(appActivitiesList.getBoolean("hasNextPage"));
                        JSONArray list = appActivitiesList.isNull("list") ? null : appActivitiesList.getJSONArray("list");
                        // A missing, null or empty list leaves the payload unset, while enabled
                        // keeps the value just parsed.
                        if(list != null && list.length()>0){
                            List<ActivitysModel> lists = new LinkedList<ActivitysModel>();
                            for(int i=0, len = list.length();i<len;i++){
                                ActivitysModel model = new ActivitysModel();
                                JSONObject activitys = list.getJSONObject(i);
                                // Setter names do not follow the JSON keys: for example, the title
                                // takes aasActivitydescription and the location takes
                                // aasActivitytitle, so read the key, not the setter, to know what
                                // a field holds. Only aasParticipantsnumber and isAward tolerate
                                // null or absence, defaulting to 0 and false; any other missing
                                // key throws and fails the whole response.
                                model.setLikeCount(activitys.getInt("aasLooktimes"));
                                model.setTitle(activitys.getString("aasActivitydescription"));
                                model.setStatus(activitys.getInt("aasActivityid"));
                                model.setLocation(activitys.getString("aasActivitytitle"));
                                model.setLabel(activitys.getString("aasAwardsInfo"));
                                model.setCoverUrl(activitys.getString("aasCompanydescription"));
                                model.setShareUrl(activitys.getString("aasDefaultcoverimage"));
                                model.setAddress(activitys.getString("aasEndtime"));
                                model.setCommentCount(activitys.isNull("aasParticipantsnumber") ? 0 : activitys.getInt("aasParticipantsnumber"));
                                model.setPhone(activitys.getString("aasStarttime"));
                                model.setJoined(activitys.getBoolean("followerJoin"));
                                model.setLiked(activitys.getBoolean("friendJoin"));
                                model.setOpen(activitys.isNull("isAward") ? false : activitys.getBoolean("isAward"));
                                lists.add(model);
                            }
                            cw.setPayload(lists);
                        }
                    }
                }
            }
        } catch (Exception e){
            // JSON errors and runtime failures are caught alike, and the partly filled wrapper is
            // dropped.
            e.printStackTrace();
            cw = new ItemWrapper();
            cw.setSelected(false);
        }
        return cw;
    }
}
