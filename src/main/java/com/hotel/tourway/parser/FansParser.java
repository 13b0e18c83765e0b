/*
 * Parses a fans response into an ItemWrapper holding a list of UserModel. A selected wrapper has
 * data.myFanslist read for its hasNextPage flag and entries, and each entry is mapped field by
 * field. A missing required key or any other exception gives a new wrapper marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansParser {

    public static ItemWrapper parseFans(String jsonStr) {
        ItemWrapper cw = null;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cw = ResponseParser.fromJson(jo);
            if(cw.isSelected()){
                JSONObject data = jo.getJSONObject("data");
                if(data != null){
                    // myFanslist may be null or absent; in that case the wrapper is returned with
                    // enabled and payload unchanged.
                    JSONObject myFanslist = data.isNull("myFanslist") ? null : data.getJSONObject("myFanslist");
                    if(myFanslist != null){
                        cw.setEnabled(myFanslist.getBoolean("hasNextPage"));
                        JSONArray list = myFanslist.isNull("list") ? null : myFanslist.getJSONArray("list");
                        if(list != null && list.length()>0){
                            List<UserModel> lists = new LinkedList<UserModel>();
                            for(int i=0, len = list.length();i<len;i++){
                                UserModel communities = new UserModel();
                                JSONObject fans = list.getJSONObject(i);
                                // Gender becomes a level: exactly "male" gives 1, while "female",
                                // any other text, a JSON null or a missing key give 0. The
                                // comparison is case-sensitive, so "Male" also gives 0.
                                communities.setLevel(fans.isNull("ausGender") ? 0 : "male".equals(fans.getString("ausGender")) ? 1 : 0);
                                communities.setSignature(fans.getString("ausNickname"));
                                communities.setHometown(fans.getString("ausProfilephoto"));
                                communities.setUserNo(fans.getInt("ausUserid"));
                                communities.setIntro(fans.getString("distanceDes"));
                                // isFollow and isMaster are required booleans, and the absence of
                                // either fails the whole response.
                                communities.setVerified(fans.getBoolean("isFollow"));
                                communities.setOfficial(fans.getBoolean("isMaster"));
                                lists.add(communities);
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
