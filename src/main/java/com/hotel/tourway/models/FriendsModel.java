/*
 * Holds one friend's avatar, name, phone and int userId, plus a checked flag.
 */
package com.hotel.tourway.models;

public class FriendsModel {

    private String avatar;
    private boolean checked;
    private String name;
    private String phone;
    private int userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns '#' for a null or empty name, otherwise the first character unchanged with no case
     * folding. So "anna" gives 'a', "Anna" gives 'A' and "" gives '#'.
     */
    public char getFirstLetter() {
        return name == null || name.length() == 0 ? '#' : name.charAt(0);
    }
}
