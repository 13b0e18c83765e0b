/*
 * Parses a followers response into an ItemWrapper whose payload is a list of FollowModel, each
 * pairing a UserModel with that follower's photo works. A selected wrapper has
 * data.myFollowerslist read for hasNextPage and entries. For each entry, the user fields are
 * mapped first, then the myFollowerAppPhotoWorkVolist array supplies PhotoWorksModel items. Any
 * exception replaces the result with a new wrapper marked not selected.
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

public class FollowersParser {

    public static ItemWrapper parseFollowers(String jsonStr) {
        ItemWrapper cw = null;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cw = ResponseParser.fromJson(jo);
            if(cw.isSelected()){
                JSONObject data = jo.getJSONObject("data");
                if(data != null){
                    // A null or absent myFollowerslist returns the wrapper with enabled and
                    // payload unset.
                    JSONObject myFanslist = data.isNull("myFollowerslist") ? null : data.getJSONObject("myFollowerslist");
                    if(myFanslist != null){
                        cw.setEnabled(myFanslist.getBoolean("hasNextPage"));
                        JSONArray list = myFanslist.isNull("list") ? null : myFanslist.getJSONArray("list");
                        if(list != null && list.length()>0){
                            List<FollowModel> lists = new LinkedList<FollowModel>();
                            for(int i=0, len = list.length();i<len;i++){
                                FollowModel model = new FollowModel();
                                UserModel communities = new UserModel();
                                JSONObject fans = list.getJSONObject(i);
                                // Gender uses the same rule as the other user parsers: "male"
                                // gives level 1, and anything else, null or a missing key gives 0.
                                communities.setLevel(fans.isNull("ausGender") ? 0 : "male".equals(fans.getString("ausGender")) ? 1 : 0);
                                communities.setSignature(fans.getString("ausNickname"));
                                communities.setHometown(fans.getString("ausProfilephoto"));
                                communities.setUserNo(fans.getInt("ausUserid"));
                                communities.setIntro(fans.getString("distanceDes"));
                                communities.setOfficial(fans.getBoolean("isMaster"));
                                communities.setVerified(fans.getBoolean("isFollow"));
                                model.setUser(communities);

                                // Every follower entry must carry this array, because getJSONArray
                                // throws when it is missing or null and fails the whole response.
                                // An empty array just leaves the photo works unset.
                                JSONArray ba = fans.getJSONArray("myFollowerAppPhotoWorkVolist");
                                if(ba != null && ba.length()>0){
                                    List<PhotoWorksModel> pmlist = new ArrayList<PhotoWorksModel>();
                                    int length = ba.length();
                                    for(int k=0;k<length;k++){
                                        JSONObject bao = ba.getJSONObject(k);
                                        PhotoWorksModel pm = new PhotoWorksModel();
                                        // The photo's owner id goes into type and its photo id
                                        // into status, and both are required ints. Only
                                        // apwFullimage is kept, as content.
                                        pm.setType(bao.getInt("apwAususerid"));
                                        pm.setStatus(bao.getInt("apwPhotoworksid"));
                                        pm.setContent(bao.getString("apwFullimage"));
                                        pmlist.add(pm);
                                    }
                                    model.setPhotoWorks(pmlist);
                                }
                                // The follow model is added even when it has no photo works.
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
