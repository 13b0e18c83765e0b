/*
 * Plain user record that implements Serializable, which lets it be carried by Java serialization,
 * as PhotoWorksModel does when it parcels its user. It holds counts, flags and text about one
 * user, each in its own field.
 */
package com.hotel.tourway.models;

import java.io.Serializable;

public class UserModel implements Serializable {

    /**
     * Every field is a primitive or a String, so default serialization writes the whole object
     * with no custom code; a field never set keeps 0, false or null, and that is the value
     * serialized.
     */
    private int activityCount;
    private String address;
    private String avatar;
    private String backgroundUrl;
    private String bio;
    private boolean blocked;
    private int communityCount;
    private String company;
    private int experience;
    /**
     * fansCount and followerCount are separate fields; setting one leaves the other unchanged.
     */
    private int fansCount;
    private int followCount;
    private int followerCount;
    private boolean following;
    private boolean friend;
    private String gender;
    private String headImageUrl;
    private String hometown;
    /**
     * id is a String, while userId and userNo are ints; the three are independent fields, and none
     * is derived from another.
     */
    private String id;
    private String intro;
    private int level;
    private int levelPoints;
    private int likeCount;
    private boolean master;
    /**
     * name and realName are independent; name has only a getter here, so it keeps whatever it held
     * when the object was built or deserialized.
     */
    private String name;
    private boolean official;
    private int photoCount;
    private int photoWorksCount;
    private boolean privateAccount;
    private String province;
    private int ranking;
    private String realName;
    /**
     * sex is an int, separate from the String gender field; no code here keeps the two in step.
     */
    private int sex;
    private String signature;
    private String stateMessage;
    private int userId;
    private int userNo;
    private boolean verified;
    private boolean vip;

    public int getActivityCount() {
        return activityCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDistanceDes(String distanceDes) {
        this.intro = distanceDes;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isFollowed() {
        return verified;
    }

    public void setFollowed(boolean followed) {
        this.verified = followed;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setGenderType(int genderType) {
        this.level = genderType;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    /**
     * Returns null when the id was never filled in.
     */
    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns 0 when the level was never set, so 0 can't be told apart from an unset value.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelPoints() {
        return levelPoints;
    }

    public void setLevelPoints(int levelPoints) {
        this.levelPoints = levelPoints;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isMaster() {
        return master;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return signature;
    }

    public void setNickName(String nickName) {
        this.signature = nickName;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getPhotoWorksCount() {
        return photoWorksCount;
    }

    public boolean isPrivateAccount() {
        return privateAccount;
    }

    public void setPrivateAccount(boolean privateAccount) {
        this.privateAccount = privateAccount;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * int, unlike the String sex of UserPhotoWorksListModel, so values from the two classes need a
     * conversion before comparing.
     */
    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getStateMessage() {
        return stateMessage;
    }

    /**
     * 0 until set; unrelated to the String id returned by getId.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserNo() {
        return userNo;
    }

    public void setUserNo(int userNo) {
        this.userNo = userNo;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
