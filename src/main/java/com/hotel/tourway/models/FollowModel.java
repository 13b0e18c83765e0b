/*
 * Pairs one UserModel with a list of PhotoWorksModel entries. Both default to null, and
 * getPhotoWorks returns the stored list, not a copy.
 */
package com.hotel.tourway.models;

import java.util.List;

public class FollowModel {

    private List<PhotoWorksModel> photoWorks;
    private UserModel user;

    public List<PhotoWorksModel> getPhotoWorks() {
        return photoWorks;
    }

    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.photoWorks = photoWorks;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
