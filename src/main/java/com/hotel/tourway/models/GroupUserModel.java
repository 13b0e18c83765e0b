/*
 * Holds one user's nickname, avatar link and admin flag together with a friends list of
 * UserModels. The flag defaults to false and the list to null.
 */
package com.hotel.tourway.models;

import java.util.List;

public class GroupUserModel {

    private boolean admin;
    private String avatar;
    private List<UserModel> friends;
    private String nickname;

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<UserModel> getFriends() {
        return friends;
    }

    public void setFriends(List<UserModel> friends) {
        this.friends = friends;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
