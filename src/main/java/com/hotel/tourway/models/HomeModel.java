/*
 * Bundles five lists: activities, banners, communities, photo works and users. Each list is stored
 * and returned as the same reference without copying, and defaults to null.
 */
package com.hotel.tourway.models;

import java.util.List;

public class HomeModel {

    private List<ActivitysModel> activities;
    /**
     * Banners use ActivitysModel too, so each banner entry carries the full activity fields and
     * can be handled like an item of activities.
     */
    private List<ActivitysModel> banners;
    private List<CommunitiesModel> communities;
    private List<PhotoWorksModel> photoWorks;
    private List<UserModel> users;

    public List<ActivitysModel> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitysModel> activities) {
        this.activities = activities;
    }

    public List<ActivitysModel> getBanners() {
        return banners;
    }

    public void setBanners(List<ActivitysModel> banners) {
        this.banners = banners;
    }

    public List<CommunitiesModel> getCommunities() {
        return communities;
    }

    public void setCommunities(List<CommunitiesModel> communities) {
        this.communities = communities;
    }

    public List<PhotoWorksModel> getPhotoWorks() {
        return photoWorks;
    }

    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.photoWorks = photoWorks;
    }

    public List<UserModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserModel> users) {
        this.users = users;
    }
}
