/*
 * Parses a JSON communities response into an ItemWrapper carrying a list of CommunitiesModel.
 * After ResponseParser.fromJson builds the wrapper, a selected wrapper has data.communities read
 * for hasNextPage and its list. Every item field is optional here. A failure of any kind yields a
 * fresh wrapper marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.ItemWrapper;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunitiesParser2 {

    public static ItemWrapper parseCommunities(String jsonStr) {
        ItemWrapper cw = null;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cw = ResponseParser.fromJson(jo);
            if(cw.isSelected()){
                JSONObject data = jo.getJSONObject("data");
                if(data != null){
                    // Unlike data itself, communities may be null or absent; in that case the
                    // wrapper is returned with neither enabled nor payload touched.
                    JSONObject communities = data.isNull("communities") ? null : data.getJSONObject("communities");
                    if(communities != null){
                        cw.setEnabled(communities.getBoolean("hasNextPage"));
                        JSONArray list = communities.isNull("list") ? null : communities.getJSONArray("list");
                        if(list != null && list.length()>0){
                            List<CommunitiesModel> lists = new LinkedList<CommunitiesModel>();
                            for(int i=0, len = list.length();i<len;i++){
                                JSONObject item = list.getJSONObject(i);
                                    CommunitiesModel model = new CommunitiesModel();
                                    // Each key is null-checked, so an item with missing fields
                                    // still yields a model holding nulls instead of failing the
                                    // parse. Setter names differ from the keys: the member count
                                    // goes into createTime and the community name into updateTime.
                                    model.setName(item.isNull("acsCommunityid") ? null : item.getString("acsCommunityid"));
                                    model.setCoverUrl(item.isNull("acsCoverimage") ? null : item.getString("acsCoverimage"));
                                    model.setCreateTime(item.isNull("acsMembernumber") ? null : item.getString("acsMembernumber"));
                                    model.setUpdateTime(item.isNull("acsName") ? null : item.getString("acsName"));
                                    model.setCategory(item.isNull("acsPhotoworksnumber") ? null : item.getString("acsPhotoworksnumber"));
                                lists.add(model);
                            }
                            cw.setPayload(lists);
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            cw = new ItemWrapper();
            cw.setSelected(false);
        }
        return cw;
    }
}
