/*
 * Parses a photo-works feed into an ItemWrapper whose payload is a list of PhotoWorksModel, each
 * with its author as a UserModel. For a selected wrapper, data.photoWorksoperationlist gives
 * hasNextPage and the list. Each entry supplies counts, the image, interaction flags and an
 * appUsers object. Any exception, such as a missing key, yields a new wrapper marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoWorksParser2 {

    public static ItemWrapper parsePhotoWorks(String jsonStr) {
        ItemWrapper cw = null;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cw = ResponseParser.fromJson(jo);
            if(cw.isSelected()){
                JSONObject data = jo.getJSONObject("data");
                if(data != null){
                    // A null or absent photoWorksoperationlist returns the wrapper with enabled
                    // and payload unset.
                    JSONObject photoWorksoperationlist = data.isNull("photoWorksoperationlist") ? null : data.getJSONObject("photoWorksoperationlist");
                    if(photoWorksoperationlist != null){
                        cw.setEnabled(photoWorksoperationlist.getBoolean("hasNextPage"));
                        JSONArray list = photoWorksoperationlist.isNull("list") ? null : photoWorksoperationlist.getJSONArray("list");
                        if(list != null && list.length()>0){
                            List<PhotoWorksModel> lists = new LinkedList<PhotoWorksModel>();
                            for(int i=0, len = list.length();i<len;i++){
                                PhotoWorksModel pw = new PhotoWorksModel();
                                JSONObject photoWorks = list.getJSONObject(i);
                                // Counts and flags go into setters with other names: the comment
                                // count goes into viewCount and the photo id into status.
                                // isComment, isPraise and isShare go into visible, featured and
                                // verified.
                                pw.setViewCount(photoWorks.getInt("commentCount"));//总评论数
                                pw.setLikeCount(photoWorks.getInt("praiseCount"));//总赞数
                                pw.setShareCount(photoWorks.getInt("shareCount"));//总分享数
                                pw.setContent(photoWorks.getString("apwFullimage"));//照片地址
                                pw.setStatus(photoWorks.getInt("apwPhotoworksid"));//照片ID
                                pw.setVisible(photoWorks.getBoolean("isComment"));//是否评论
                                pw.setFeatured(photoWorks.getBoolean("isPraise"));//是否是赞
                                pw.setVerified(photoWorks.getBoolean("isShare"));//是否是分享
                                // distanceDes is the only optional entry field; a null or absent
                                // value gives null tags.
                                pw.setTags(photoWorks.isNull("distanceDes") ? null : photoWorks.getString("distanceDes"));
                                // appUsers is required, so a missing author fails the whole
                                // response. Within it only ausGender may be null; "male" gives
                                // level 1 and anything else gives 0.
                                JSONObject appUsers = photoWorks.getJSONObject("appUsers");
                                UserModel user = new UserModel();
                                user.setLevel(appUsers.isNull("ausGender") ? 0 : "male".equals(appUsers.getString("ausGender")) ? 1 : 0);
                                user.setSignature(appUsers.getString("ausNickname"));
                                user.setHometown(appUsers.getString("ausProfilephoto"));
                                user.setUserNo(appUsers.getInt("ausUserid"));
                                pw.setUser(user);
                                lists.add(pw);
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
