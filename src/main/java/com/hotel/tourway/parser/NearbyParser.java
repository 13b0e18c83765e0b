/*
 * Parses two nearby-search responses into ItemWrappers. One builds NearModel entries that pair a
 * UserModel with a GPSModel; the other builds PhotoWorksModel entries with coordinates and
 * distance. Both start from ResponseParser.fromJson and read data only when the wrapper is
 * selected. Both set a list payload only when the array has at least one entry, and turn any
 * exception into a fresh unselected wrapper.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.GPSModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.NearModel;
import com.hotel.tourway.models.PhotoWorksModel;
import com.hotel.tourway.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyParser {

    /*
     *  搜索附近用户列表（包括摄影师）
     * */
    public static ItemWrapper parseNearbyUsers(String page) {
        // Any exception returns a new wrapper with selected set to false.
        ItemWrapper wrapper = null;
        try {
            JSONObject object = new JSONObject(page);
            wrapper = ResponseParser.fromJson(object);
            if (wrapper.isSelected()) {
                // Unlike the optional sections in the other parsers, data is read with
                // getJSONObject, which throws when it is missing or null, so such a response comes
                // back unselected.
                JSONObject objData = object.getJSONObject("data");
                if (objData != null) {
                    JSONArray arrAroundUserslist = objData.isNull("aroundUserslist") ? null : objData.getJSONArray("aroundUserslist");

                    // A missing, null or empty array leaves the payload unset.
                    if (arrAroundUserslist != null && arrAroundUserslist.length() > 0) {
                        List<NearModel> list = new ArrayList<>();

                        int len = arrAroundUserslist.length();
                        for (int i = 0; i < len; i++) {
                            NearModel model = new NearModel();
                            UserModel modelUser = new UserModel();
                            JSONObject objUser = arrAroundUserslist.getJSONObject(i);
                            // The photo, id, distance text, nickname and follow flag are required,
                            // and any one missing fails the whole result; gender alone is
                            // optional.
                            modelUser.setHeadImageUrl(objUser.getString("ausProfilephoto"));
                            modelUser.setUserId(objUser.getInt("ausUserid"));
                            modelUser.setDistanceDes(objUser.getString("distanceDes"));
                            // Gender becomes 1 only for the exact string male; female, any other
                            // spelling such as Male, or a missing or null value all give 0.
                            modelUser.setGenderType(objUser.isNull("ausGender") ? 0 : "male".equals(objUser.getString("ausGender")) ? 1 : 0);
                            modelUser.setNickName(objUser.getString("ausNickname"));
                            modelUser.setFollowed(objUser.getBoolean("isFollow"));
                            model.setUser(modelUser);

                            GPSModel modelGPS = new GPSModel();
                            // Each user must carry appUsersGps; augPositionx is read as latitude
                            // and augPositiony as longitude.
                            JSONObject objGps = objUser.getJSONObject("appUsersGps");
                            modelGPS.setLatitude(objGps.getDouble("augPositionx"));
                            modelGPS.setLongitude(objGps.getDouble("augPositiony"));
                            model.setLocation(modelGPS);

                            list.add(model);
                        }
                        wrapper.setPayload(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            wrapper = new ItemWrapper();
            wrapper.setSelected(false);
        }
        return wrapper;
    }

    /*
     *  搜索附近作品
     * */
    public static ItemWrapper parseAroundPhotos(String page) {
        ItemWrapper item;
        try {
            JSONObject object = new JSONObject(page);
            item = ResponseParser.fromJson(object);
            if (item.isSelected()) {
                JSONObject objData = object.getJSONObject("data");
                if (objData != null) {
                    // The key must match the response spelling aroundPhotoWroklist exactly; a
                    // different key skips the list without error.
                    JSONArray arrAroundUserslist = objData.isNull("aroundPhotoWroklist") ? null : objData.getJSONArray("aroundPhotoWroklist");

                    if (arrAroundUserslist != null && arrAroundUserslist.length() > 0) {
                        List<PhotoWorksModel> list = new ArrayList<>();

                        int len = arrAroundUserslist.length();
                        for (int i = 0; i < len; i++) {
                            PhotoWorksModel model = new PhotoWorksModel();
                            JSONObject objUser = arrAroundUserslist.getJSONObject(i);
                            // The work id is stored through setStatus; every field in this block
                            // is required, so a single entry without coordinates or a thumbnail
                            // fails the whole result.
                            model.setStatus(objUser.getInt("apwPhotoworksid"));
                            model.setLatitude(objUser.getDouble("apwPositionx"));
                            model.setLongitude(objUser.getDouble("apwPositiony"));
                            model.setThumbnail(objUser.getString("apwThumbnail"));
                            model.setImageUrl(objUser.getString("apwFullimage"));
                            model.setDistance(objUser.getString("distance"));
                            list.add(model);
                        }
                        item.setPayload(list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            item = new ItemWrapper();
            item.setSelected(false);
        }
        return item;
    }
}
