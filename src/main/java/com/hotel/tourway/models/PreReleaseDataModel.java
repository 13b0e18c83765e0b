/*
 * Groups four ArrayLists that are handed around together: activities, communities, photo works
 * types and users, each with a plain getter and setter.
 */
package com.hotel.tourway.models;

import java.util.ArrayList;
import java.util.List;

public class PreReleaseDataModel {

    /**
     * Each getter returns the stored list itself, not a copy, so changes made through a getter's
     * result change this model; every list is null until its setter runs.
     */
    private ArrayList<ActivitysModel> activities;
    private ArrayList<CommunitiesModel> communities;
    /**
     * Holds PhotoWorksTypeModel entries, each of which exposes only its id and name for reading.
     */
    private ArrayList<PhotoWorksTypeModel> photoWorksTypes;
    private ArrayList<UserModel> users;

    public ArrayList<ActivitysModel> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<ActivitysModel> activities) {
        this.activities = activities;
    }

    public ArrayList<CommunitiesModel> getCommunities() {
        return communities;
    }

    public void setCommunities(ArrayList<CommunitiesModel> communities) {
        this.communities = communities;
    }

    public ArrayList<PhotoWorksTypeModel> getPhotoWorksTypes() {
        return photoWorksTypes;
    }

    public void setPhotoWorksTypes(ArrayList<PhotoWorksTypeModel> photoWorksTypes) {
        this.photoWorksTypes = photoWorksTypes;
    }

    public ArrayList<UserModel> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserModel> users) {
        this.users = users;
    }
}
