/*
 * Turns the JSON text of an activity-detail response into an ItemWrapper whose payload is an
 * ActivityDetailModel. ResponseParser.fromJson builds the wrapper first, and the data object is
 * read only when that wrapper reports isSelected. The data is read in three independent sections:
 * the activity itself with the caller's own entry, the paged entry list, and the ranked entries.
 * Each section is optional and is skipped when its key is absent or JSON null, but inside a
 * section every getString, getInt or getBoolean key is required. Any exception discards all parsed
 * content and returns a fresh wrapper with selected set to false.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ActivityDetailModel;
import com.hotel.tourway.models.ActivitysModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.PhotoWorksListModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 活动详情
 * */

public class ActivityDetailParser {

    /* 活动详情（包括参赛作品列表，该活动当前排名前几的作品列表） */
    public static ItemWrapper parseActivityDetail(String str) {
        // Assigned in both the try and the catch, so the method never returns null.
        ItemWrapper item;
        try {
            JSONObject json = new JSONObject(str);
            // The wrapper returned here is the one handed back on success; this method only adds a
            // payload to it.
            item = ResponseParser.fromJson(json);
            // A wrapper that is not selected is returned exactly as fromJson built it.
            if (item.isSelected()) {
                // isNull is true both for a missing key and for JSON null, so either case leaves
                // the payload unset.
                JSONObject objectData = json.isNull("data") ? null : json.getJSONObject("data");
                if (objectData != null) {
                    ActivityDetailModel modelActivityDetail = new ActivityDetailModel();

                    JSONObject objectDetailActivity = objectData.isNull("detailActivity") ? null : objectData.getJSONObject("detailActivity");
                    if (objectDetailActivity != null) {
                        ActivitysModel modelDetailActivity = new ActivitysModel();
                        // Each key is stored through the setter shown, e.g. aasActivityid through
                        // setStatus and aasEndtime through setAddress; code reading ActivitysModel
                        // must use the same pairings.
                        modelDetailActivity.setStatus(objectDetailActivity.getInt("aasActivityid"));
                        modelDetailActivity.setTitle(objectDetailActivity.getString("aasActivitydescription"));
                        modelDetailActivity.setLocation(objectDetailActivity.getString("aasActivitytitle"));
                        modelDetailActivity.setSummary(objectDetailActivity.getString("aasActivitytype"));
                        modelDetailActivity.setPhotoWorksId(objectDetailActivity.getString("aasApwphotoworksid"));
                        modelDetailActivity.setLabel(objectDetailActivity.getString("aasAwardsinfo"));
                        modelDetailActivity.setCoverUrl(objectDetailActivity.getString("aasCompanydescription"));
                        modelDetailActivity.setShareUrl(objectDetailActivity.getString("aasDefaultcoverimage"));
                        modelDetailActivity.setAddress(objectDetailActivity.getString("aasEndtime"));
                        modelDetailActivity.setPhone(objectDetailActivity.getString("aasStarttime"));
                        modelDetailActivity.setWebsite(objectDetailActivity.getString("aasWebsite"));
                        modelDetailActivity.setPinned(objectDetailActivity.getBoolean("isEnd"));
                        modelDetailActivity.setFavorited(!objectDetailActivity.getBoolean("isParticipate")); // can still join unless entered
                        modelDetailActivity.setRemindUser(objectDetailActivity.getBoolean("isRemindUser"));

                        // The caller's own entry is optional: when appPhotoWorks is missing or
                        // null, setPhoto is never called on the activity model.
                        JSONObject objectAppPhotoWorks = objectDetailActivity.isNull("appPhotoWorks") ? null : objectDetailActivity.getJSONObject("appPhotoWorks");
                        if (objectAppPhotoWorks != null) {
                            PhotoWorksModel modelAppPhotoWorks = new PhotoWorksModel();
                            modelAppPhotoWorks.setContent(objectAppPhotoWorks.getString("apwFullimage")); // 我的参赛作品的图片全路径
                            modelAppPhotoWorks.setStatus(objectAppPhotoWorks.getInt("apwPhotoworksid")); // 我的作品参赛ID
                            modelAppPhotoWorks.setCreateTime(objectAppPhotoWorks.getString("apwPublishaddress")); // 我的作品参赛地址
                            modelAppPhotoWorks.setPhotoUrl(objectAppPhotoWorks.getString("apwPublishtime")); // 我的作品参赛时间
                            modelAppPhotoWorks.setCity(objectAppPhotoWorks.getString("ausNickname")); // 我的作品参赛者昵称
                            modelAppPhotoWorks.setDistrict(objectAppPhotoWorks.getString("ausProfilephoto")); // 我的作品参赛者头像
                            // The only defaulted field in this block: a missing or null
                            // apwAususerid gives 0, while the other keys here throw when absent.
                            modelAppPhotoWorks.setType(objectAppPhotoWorks.isNull("apwAususerid") ? 0 : objectAppPhotoWorks.getInt("apwAususerid")); // 如果有参赛的话，参赛者id
                            modelDetailActivity.setPhoto(modelAppPhotoWorks);
                        }

                        modelActivityDetail.setActivity(modelDetailActivity);
                    }

                    // 参赛作品列表（在单元内可以显示和隐藏）
                    JSONObject objectPhotoWorksList = objectData.isNull("photoWorksList") ? null : objectData.getJSONObject("photoWorksList");
                    if (objectPhotoWorksList != null) {
                        PhotoWorksListModel modelPhotoWorksList = new PhotoWorksListModel();

                        // Paging fields are required once photoWorksList exists; a missing
                        // hasNextPage, pageNum or pages throws and turns the whole result into an
                        // unselected wrapper.
                        modelPhotoWorksList.setHasNextPage(objectPhotoWorksList.getBoolean("hasNextPage"));
                        modelPhotoWorksList.setPageNum(objectPhotoWorksList.getInt("pageNum"));
                        modelPhotoWorksList.setPages(objectPhotoWorksList.getInt("pages"));

                        // A missing or null list leaves photoWorks unset on the page model, while
                        // an empty array sets an empty list.
                        JSONArray arrayList = objectPhotoWorksList.isNull("list") ? null : objectPhotoWorksList.getJSONArray("list");
                        if (arrayList != null) {
                            List<PhotoWorksModel> listPhotoWorks = new ArrayList<PhotoWorksModel>();
                            for (int i = 0; i < arrayList.length(); i++) {
                                // getJSONObject throws if an element is not an object, which fails
                                // the whole parse rather than skipping that element.
                                JSONObject objectPhotoWorks = arrayList.getJSONObject(i);
                                if (objectPhotoWorks != null) {
                                    PhotoWorksModel modelPhotoWorks = new PhotoWorksModel();
                                    // Same key-to-setter pairings as the ranked entries below,
                                    // e.g. apwPhotoworksid through setStatus and integral through
                                    // setKeyword; a change here should be mirrored there.
                                    modelPhotoWorks.setRanking(objectPhotoWorks.getString("aceRanking")); // 排名
                                    modelPhotoWorks.setStatus(objectPhotoWorks.getInt("apwPhotoworksid")); // 作品ID
                                    modelPhotoWorks.setContent(objectPhotoWorks.getString("apwFullimage")); // 作品图片
                                    modelPhotoWorks.setViewCount(objectPhotoWorks.getInt("commentCount")); // 作品评论数量
                                    modelPhotoWorks.setDistance(objectPhotoWorks.getString("distance")); // 作品与用户距离
                                    modelPhotoWorks.setCategory(objectPhotoWorks.getString("distanceDes")); // 作品与用户距离描述
                                    modelPhotoWorks.setKeyword(objectPhotoWorks.getString("integral")); // 作品获得积分（经验值）

                                    // Author data is optional per entry; the entry is still added,
                                    // without a user, when appUsers is missing or null.
                                    JSONObject objectAppUsers = objectPhotoWorks.isNull("appUsers") ? null : objectPhotoWorks.getJSONObject("appUsers");
                                    if (objectAppUsers != null) {
                                        UserModel modelUser = new UserModel();
                                        modelUser.setBio(objectAppUsers.getString("ausGender")); // 作品作者的用户性别 female、male
                                        modelUser.setSignature(objectAppUsers.getString("ausNickname")); // 作品作者的用户昵称
                                        modelUser.setHometown(objectAppUsers.getString("ausProfilephoto")); // 作品作者的头像地址
                                        modelUser.setUserId(objectAppUsers.getInt("ausUserid")); // 作品作者的用户id
                                        modelPhotoWorks.setUser(modelUser);
                                    }

                                    listPhotoWorks.add(modelPhotoWorks);
                                }
                            }

                            modelPhotoWorksList.setPhotoWorks(listPhotoWorks);
                        }
                        modelActivityDetail.setPhotoWorksList(modelPhotoWorksList);
                    }

                    // 排名前几的作品，在每个单元左上角排名处显示
                    JSONArray arrayRankPhotoWorksList = objectData.isNull("rankPhotoWorksList") ? null : objectData.getJSONArray("rankPhotoWorksList");
                    if (arrayRankPhotoWorksList != null) {
                        List<PhotoWorksModel> listPhotoWorks = new ArrayList<PhotoWorksModel>();
                        for (int j = 0; j < arrayRankPhotoWorksList.length(); j++) {
                            JSONObject objectPhotoWorks = arrayRankPhotoWorksList.getJSONObject(j);
                            if (objectPhotoWorks != null) {
                                PhotoWorksModel modelPhotoWorks = new PhotoWorksModel();
                                modelPhotoWorks.setRanking(objectPhotoWorks.getString("aceRanking")); // 排名
                                modelPhotoWorks.setStatus(objectPhotoWorks.getInt("apwPhotoworksid")); // 作品ID
                                modelPhotoWorks.setContent(objectPhotoWorks.getString("apwFullimage")); // 作品图片
                                modelPhotoWorks.setViewCount(objectPhotoWorks.getInt("commentCount")); // 作品评论数量
                                modelPhotoWorks.setDistance(objectPhotoWorks.getString("distance")); // 作品与用户距离
                                modelPhotoWorks.setCategory(objectPhotoWorks.getString("distanceDes")); // 作品与用户距离描述
                                modelPhotoWorks.setKeyword(objectPhotoWorks.getString("integral")); // 作品获得积分（经验值）

                                JSONObject objectAppUsers = objectPhotoWorks.isNull("appUsers") ? null : objectPhotoWorks.getJSONObject("appUsers");
                                if (objectAppUsers != null) {
                                    UserModel modelUser = new UserModel();
                                    modelUser.setBio(objectAppUsers.getString("ausGender")); // 作品作者的用户性别 female、male
                                    modelUser.setSignature(objectAppUsers.getString("ausNickname")); // 作品作者的用户昵称
                                    modelUser.setHometown(objectAppUsers.getString("ausProfilephoto")); // 作品作者的头像地址
                                    modelUser.setUserId(objectAppUsers.getInt("ausUserid")); // 作品作者的用户id
                                    modelPhotoWorks.setUser(modelUser);
                                }
                                listPhotoWorks.add(modelPhotoWorks);
                            }
                        }
                        modelActivityDetail.setPhotoWorks(listPhotoWorks);
                    }

                    // Set whenever data exists, even when all three sections were absent, in which
                    // case the payload is an empty ActivityDetailModel.
                    item.setPayload(modelActivityDetail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh wrapper replaces any partly filled one, so no half-parsed payload is
            // returned.
            item = new ItemWrapper();
            item.setSelected(false);
        }
        return item;
    }

}
