/*
 * One user together with that user's photo works: the user's id, nickname, head image URL, sex,
 * distance texts and an upload time are all stored as strings next to a List of PhotoWorksModel.
 */
package com.hotel.tourway.models;

import java.util.List;

public class UserPhotoWorksListModel {

    private String distance;
    private String distanceDes;
    /**
     * A String here, while UserModel keeps sex as an int, so values from the two classes can't be
     * compared directly.
     */
    private String sex;
    private String headImageUrl;
    private String uploadTime;
    private String nickName;
    /**
     * Stored by reference; the getter hands back the same list the setter received, and it is null
     * until set.
     */
    private List<PhotoWorksModel> photoWorks;
    /**
     * A String here but an int in UserModel and PhotoWorksModel, so matching users across these
     * classes needs a conversion.
     */
    private String userId;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceDes(String distanceDes) {
        this.distanceDes = distanceDes;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<PhotoWorksModel> getPhotoWorks() {
        return photoWorks;
    }

    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.photoWorks = photoWorks;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
