/*
 * Turns the JSON reply for one photo work's detail screen into an ItemWrapper whose payload is a
 * PhotoWorksDetailModel. ResponseParser.fromJson first builds the wrapper from the top-level
 * object. Only when that wrapper reports isSelected are three optional sections of "data" read:
 * the comment page, the work with its author, and the linked activities. Each section is filled on
 * its own, so a missing section just leaves its setter uncalled. Any exception discards the partly
 * built wrapper and returns a fresh one marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.CommentModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksDetailModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作品详情解释器
 */
public class PhotoWorksDetailParser {

    /**
     * Never returns null: a null from fromJson would fail at isSelected and be caught like any
     * other error.
     */
    public static ItemWrapper parse(String jsonString) {
        ItemWrapper response = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            response = ResponseParser.fromJson(jsonObject);
            // An unselected wrapper is returned exactly as fromJson built it, with no payload set
            // here.
            if (response.isSelected()) {
                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case skips every section and leaves the payload unset.
                JSONObject responseObject = jsonObject.isNull("data") ? null
                        : jsonObject.getJSONObject("data");
                if (responseObject != null) {
                    PhotoWorksDetailModel photoWorksDetailModel = new PhotoWorksDetailModel();
                    JSONObject commentObject = responseObject
                            .isNull("photoWorksComments") ? null
                            : responseObject.getJSONObject("photoWorksComments");
                    if (commentObject != null) {
                        // The comment page's hasNextPage goes to the wrapper's enabled flag and is
                        // required whenever photoWorksComments is present; if it is missing,
                        // getBoolean throws and the whole result becomes a failed wrapper.
                        response.setEnabled(commentObject
                                .getBoolean("hasNextPage"));
                        JSONArray listArray = commentObject.isNull("list") ? null
                                : commentObject.getJSONArray("list");
                        // A null or empty list leaves the comments unset rather than setting an
                        // empty list.
                        if (listArray != null && listArray.length() > 0) {
                            LinkedList<CommentModel> commentModels = new LinkedList<CommentModel>();
                            int count = listArray.length();
                            for (int i = 0; i < count; i++) {
                                JSONObject item = listArray.getJSONObject(i);
                                CommentModel commentModel = new CommentModel();
                                // Content and comment id are required, and the id string is stored
                                // through setUpdateTime; a null comment time becomes "" instead of
                                // failing.
                                commentModel.setContent(item.getString("acsCommentcontent"));
                                commentModel.setUpdateTime(item.getString("acsCommentid"));
                                commentModel.setCreateTime(item.isNull("appCommenttime") ? "" : item.getString("appCommenttime"));
                                // The author is optional; its profile photo goes through
                                // setHometown and its nickname through setSignature, the same
                                // mapping used for the work's author below.
                                JSONObject authObject = item.isNull("appUsers") ? null : item.getJSONObject("appUsers");
                                if (authObject != null) {
                                    UserModel userModel = new UserModel();
                                    userModel.setUserNo(authObject.getInt("ausUserid"));
                                    userModel.setHometown(authObject.getString("ausProfilephoto"));
                                    userModel.setSignature(authObject.getString("ausNickname"));
                                    commentModel.setUser(userModel);
                                }
                                // authObject is reused for the reply target, whose keys carry a
                                // "reply" prefix; when it is absent the comment keeps no reply
                                // user.
                                authObject = item.isNull("replayAppUsers") ? null : item.getJSONObject("replayAppUsers");
                                if (authObject != null) {
                                    UserModel userModel = new UserModel();
                                    userModel.setUserNo(authObject.getInt("replyAusUserid"));
                                    userModel.setHometown(authObject.getString("replyAusProfilephoto"));
                                    userModel.setSignature(authObject.getString("replyAusNickname"));
                                    commentModel.setReplyUser(userModel);
                                }
                                // Entries are appended in index order, so comments keep the
                                // server's order.
                                commentModels.add(commentModel);
                            }
                            photoWorksDetailModel.setComments(commentModels);
                        }
                    }



                    JSONObject detailsObj = responseObject
                            .isNull("detailPhotoWork") ? null
                            : responseObject.getJSONObject("detailPhotoWork");
                    if (detailsObj != null) {
                        PhotoWorksModel model = new PhotoWorksModel();


                        // Every detail key except apwPublishtime is required, and one missing key
                        // fails the whole parse. Values land on differently named setters: owner
                        // id goes to type, works id to status, image to content, address to
                        // createTime, and publish time to photoUrl (null becomes "").
                        model.setType(detailsObj.getInt("apwAususerid"));
                        model.setTitle(detailsObj.getString("apwDescription"));
                        model.setContent(detailsObj.getString("apwFullimage"));
                        model.setStatus(detailsObj.getInt("apwPhotoworksid"));
                        model.setCreateTime(detailsObj.getString("apwPublishaddress"));
                        model.setPhotoUrl(detailsObj.isNull("apwPublishtime") ? "" : detailsObj.getString("apwPublishtime"));
                        model.setTags(detailsObj.getString("distance"));
                        model.setViewCount(detailsObj.getInt("commentCount"));
                        model.setLikeCount(detailsObj.getInt("praiseCount"));
                        model.setShareCount(detailsObj.getInt("shareCount"));
                        model.setDetail(detailsObj.getString("aasWebsite"));
                        model.setCategory(detailsObj.getString("distanceDes"));
                        model.setWatermarkUrl(detailsObj.getString("watermarkImageUrl"));


                        // detailsObj now points at the nested author, so every read of the work's
                        // own keys must stay above this line.
                        detailsObj = detailsObj.isNull("appUsers") ? null : detailsObj.getJSONObject("appUsers");

                        // A UserModel is attached even when appUsers is absent, so the work always
                        // carries a user object whose fields are set only when author data exists.
                        UserModel user = new UserModel();
                        if (detailsObj != null) {
                            user.setUserNo(detailsObj.getInt("ausUserid"));
                            user.setSignature(detailsObj.getString("ausNickname"));
                            user.setHometown(detailsObj.getString("ausProfilephoto"));
                        }
                        model.setUser(user);

                        photoWorksDetailModel.setPhotoWorks(model);
                    }



                    JSONArray activitysArray = responseObject.isNull("detailactivity") ? null
                            : responseObject.getJSONArray("detailactivity");
                    if (activitysArray != null && activitysArray.length() > 0) {
                        int count = activitysArray.length();
                        List<ActivitysModel> activitysModels = new ArrayList<ActivitysModel>();
                        for (int i = 0; i < count; i++) {
                            ActivitysModel activitysModel = new ActivitysModel();
                            JSONObject item = activitysArray.getJSONObject(i);
                            // Only four keys are read per activity: id goes to status, title to
                            // location, description to title and company description to coverUrl.
                            activitysModel.setStatus(item.getInt("aasActivityid"));
                            activitysModel.setLocation(item.getString("aasActivitytitle"));
                            activitysModel.setTitle(item.getString("aasActivitydescription"));
                            activitysModel.setCoverUrl(item.getString("aasCompanydescription"));
                            activitysModels.add(activitysModel);
                        }
                        photoWorksDetailModel.setActivities(activitysModels);
                    }
                    // The payload is set whenever "data" exists, even if all three sections were
                    // absent, which gives an empty detail model.
                    response.setPayload(photoWorksDetailModel);
                }
            }
        } catch (Exception e) {
            // Anything already copied, such as hasNextPage, is lost with the old wrapper; callers
            // only see selected false.
            e.printStackTrace();
            response = new ItemWrapper();
            response.setSelected(false);
        }
        return response;
    }
}
