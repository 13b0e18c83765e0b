/*
 * Holds one activity together with its photo works, kept both as a plain list and as a
 * PhotoWorksListModel. Each field defaults to null.
 */
package com.hotel.tourway.models;

import java.util.List;

public class ActivityDetailModel {

    private ActivitysModel activity;
    private List<PhotoWorksModel> photoWorks;
    private PhotoWorksListModel photoWorksList;

    public ActivitysModel getActivity() {
        return activity;
    }

    public void setActivity(ActivitysModel activity) {
        this.activity = activity;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * model.
     */
    public List<PhotoWorksModel> getPhotoWorks() {
        return photoWorks;
    }

    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.photoWorks = photoWorks;
    }

    public PhotoWorksListModel getPhotoWorksList() {
        return photoWorksList;
    }

    public void setPhotoWorksList(PhotoWorksListModel photoWorksList) {
        this.photoWorksList = photoWorksList;
    }
}
