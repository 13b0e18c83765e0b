/*
 * Bundles one UserModel with lists of activities, communities, photo galleries and photo works.
 * Each list is stored and returned as the same reference without copying and defaults to null, so
 * a caller iterating one must allow for null.
 */
package com.hotel.tourway.models;

import java.util.List;

public class MineModel {

    private List<ActivitysModel> activities;
    private List<CommunitiesModel> communities;
    private List<PhotoGalleryModel> photoGalleries;
    private List<PhotoWorksModel> photoWorks;
    private UserModel user;

    public List<ActivitysModel> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitysModel> activities) {
        this.activities = activities;
    }

    public List<CommunitiesModel> getCommunities() {
        return communities;
    }

    public void setCommunities(List<CommunitiesModel> communities) {
        this.communities = communities;
    }

    public List<PhotoGalleryModel> getPhotoGalleries() {
        return photoGalleries;
    }

    public void setPhotoGalleries(List<PhotoGalleryModel> photoGalleries) {
        this.photoGalleries = photoGalleries;
    }

    public List<PhotoWorksModel> getPhotoWorks() {
        return photoWorks;
    }

    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.photoWorks = photoWorks;
    }

    /**
     * user is held separately from the lists; nothing here links the listed items to this user.
     */
    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
