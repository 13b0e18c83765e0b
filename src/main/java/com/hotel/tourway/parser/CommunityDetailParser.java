/*
 * Parses the detail of one community into an ItemWrapper whose payload is a single
 * CommunitiesModel. For a selected wrapper, the object at data.data supplies the community fields.
 * An optional coverUserInfo object becomes a CoverUserInfoModel, and an optional userInfo array
 * becomes the member list of UserModel. Any exception, including a missing required key, yields a
 * new wrapper marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.models.CoverUserInfoModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityDetailParser {

    public static ItemWrapper parseCommunityDetail(String jsonStr) {
        ItemWrapper cw = null;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cw = ResponseParser.fromJson(jo);
            if(cw.isSelected()){
                JSONObject data = jo.getJSONObject("data");
                if(data != null){
                    // The community sits one level deeper, under data.data; getJSONObject throws
                    // if either level is missing, which ends in the catch block.
                    JSONObject datas = data.getJSONObject("data");
                    if(datas != null){
                        CommunitiesModel communities = new CommunitiesModel();
                        // All seven community fields are required. Setter names differ from the
                        // keys: for example, the member count goes into createTime and the
                        // community name into updateTime.
                        communities.setName(datas.getString("acsCommunityid"));
                        communities.setCoverUrl(datas.getString("acsCoverimage"));
                        communities.setDescription(datas.getString("acsDescription"));
                        communities.setVisible(datas.getBoolean("acsIsOwner"));
                        communities.setCreateTime(datas.getString("acsMembernumber"));
                        communities.setUpdateTime(datas.getString("acsName"));
                        communities.setCategory(datas.getString("acsPhotoworksnumber"));
                        // coverUserInfo is optional, and when it is null or absent the community
                        // has no cover user. When it is present, all nine of its keys must exist.
                        JSONObject coverUserInfo = datas.isNull("coverUserInfo") ? null : datas.getJSONObject("coverUserInfo");
                        if(coverUserInfo != null){
                            CoverUserInfoModel coverUser = new CoverUserInfoModel();
                            coverUser.setFullImage(coverUserInfo.getString("apwFullimage"));
                            coverUser.setPhotoworksId(coverUserInfo.getString("apwPhotoworksid"));
                            coverUser.setAddress(coverUserInfo.getString("apwPublishaddress"));
                            coverUser.setTime(coverUserInfo.getString("apwPublishtime"));
                            coverUser.setThumbnail(coverUserInfo.getString("apwThumbnail"));
                            coverUser.setGender(coverUserInfo.getString("ausGender"));
                            coverUser.setNickName(coverUserInfo.getString("ausNickname"));
                            coverUser.setHeadImageUrl(coverUserInfo.getString("ausProfilephoto"));
                            coverUser.setUserId(coverUserInfo.getString("ausUserid"));
                            communities.setCoverUserInfo(coverUser);
                        }
                        // A present but empty userInfo array still sets an empty member list,
                        // whereas null or absence leaves members unset.
                        JSONArray userInfo = datas.isNull("userInfo") ? null : datas.getJSONArray("userInfo");
                        if(userInfo != null){
                            int length = userInfo.length();
                            List<UserModel> list = new ArrayList<UserModel>();
                            for(int i=0;i<length;i++){
                                JSONObject user = userInfo.getJSONObject(i);
                                if(user != null){
                                    UserModel model = new UserModel();
                                    // Member fields land in setters with other names: gender goes
                                    // into bio, nickname into signature and photo into hometown.
                                    // ausUserid must read as an int and owner as a boolean.
                                    model.setBio(user.getString("ausGender"));
                                    model.setSignature(user.getString("ausNickname"));
                                    model.setHometown(user.getString("ausProfilephoto"));
                                    model.setUserNo(user.getInt("ausUserid"));
                                    model.setBlocked(user.getBoolean("owner"));
                                    list.add(model);
                                }
                            }
                            communities.setMembers(list);
                        }
                        // The payload is set even when neither optional section was present.
                        cw.setPayload(communities);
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
