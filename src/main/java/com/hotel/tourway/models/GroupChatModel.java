/*
 * Holds one group chat's identifiers, name, owner flag, photo link, position and time range, all
 * stored as given. Three extra getters, getName, isOwner and getPortraitUri, read the same fields
 * as the group getters, so one setter changes both views.
 */
package com.hotel.tourway.models;

public class GroupChatModel {

    private String communityId;
    private String createTime;
    private String createUserId;
    private String endTime;
    private boolean groupHolder;
    private String groupId;
    private String groupName;
    private String groupType;
    private String joinPassword;
    /**
     * Positions are Strings and are neither parsed nor range-checked.
     */
    private String positionX;
    private String positionY;
    private String profilePhoto;
    private String startTime;
    private String userId;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isGroupHolder() {
        return groupHolder;
    }

    public void setGroupHolder(boolean groupHolder) {
        this.groupHolder = groupHolder;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setJoinPassword(String joinPassword) {
        this.joinPassword = joinPassword;
    }

    /**
     * Returns groupName, so it always equals getGroupName: setGroupName("Trip") makes both return
     * "Trip".
     */
    public String getName() {
        return groupName;
    }

    /**
     * Returns the same groupHolder flag as isGroupHolder.
     */
    public boolean isOwner() {
        return groupHolder;
    }

    /**
     * Returns the profilePhoto String unchanged; it is not converted to an android.net.Uri.
     */
    public String getPortraitUri() {
        return profilePhoto;
    }

    public void setPositionX(String positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(String positionY) {
        this.positionY = positionY;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
