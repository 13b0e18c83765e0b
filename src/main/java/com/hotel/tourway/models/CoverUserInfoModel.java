/*
 * Holds user details for a cover: nickname, gender, image links, an address, a time and a user id.
 * All are Strings and are returned exactly as stored.
 */
package com.hotel.tourway.models;

public class CoverUserInfoModel {

    private String fullImage;
    private String gender;
    private String headImageUrl;
    private String nickName;
    private String photoworksId;
    private String address;
    /**
     * time is free text; no format is enforced or parsed here.
     */
    private String time;
    private String thumbnail;
    /**
     * userId is a String here, while FriendsModel keeps userId as an int. Matching the two needs a
     * conversion, for example "42" against 42.
     */
    private String userId;

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoworksId(String photoworksId) {
        this.photoworksId = photoworksId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
