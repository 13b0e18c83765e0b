/*
 * Parses a master-user response into an ItemWrapper holding a list of UserModel, taken directly
 * from the data.masteruser array. No paging flag is read, so enabled is never set here. Any
 * exception yields a new wrapper marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MasterUserParser {

    public static ItemWrapper parseMasterUsers(String jsonStr) {
        ItemWrapper cw = null;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cw = ResponseParser.fromJson(jo);
            if(cw.isSelected()){
                JSONObject data = jo.getJSONObject("data");
                if(data != null){
                    JSONArray masteruser = data.isNull("masteruser") ? null : data.getJSONArray("masteruser");
                    // A null, absent or empty array leaves the payload unset.
                    if(masteruser != null && masteruser.length()>0){
                        List<UserModel> lists = new LinkedList<UserModel>();
                        for(int i=0, len = masteruser.length();i<len;i++){
                            UserModel communities = new UserModel();
                            JSONObject user = masteruser.getJSONObject(i);
                            // "male" maps to level 1; any other value, a null or a missing key
                            // maps to 0.
                            communities.setLevel(user.isNull("ausGender") ? 0 : "male".equals(user.getString("ausGender")) ? 1 : 0);
                            communities.setSignature(user.getString("ausNickname"));
                            communities.setHometown(user.getString("ausProfilephoto"));
                            communities.setUserNo(user.getInt("ausUserid"));
                            communities.setIntro(user.getString("distanceDes"));
                            communities.setVerified(user.getBoolean("isFollow"));
                            // Every entry is marked official regardless of the JSON; no isMaster
                            // key is read in this parser.
                            communities.setOfficial(true);
                            lists.add(communities);
                        }
                        cw.setPayload(lists);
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
