/*
 * Bundles one PhotoWorksModel with a List of ActivitysModel entries and a LinkedList of
 * CommentModel entries; every setter stores the caller's object itself, so later changes to a
 * passed list show through the matching getter.
 */
package com.hotel.tourway.models;

import java.util.LinkedList;
import java.util.List;

public class PhotoWorksDetailModel {

    private List<ActivitysModel> activities;
    /**
     * Declared as LinkedList rather than List, so callers of setComments must pass that concrete
     * type; null until set.
     */
    private LinkedList<CommentModel> comments;
    private PhotoWorksModel photoWorks;

    public List<ActivitysModel> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivitysModel> activities) {
        this.activities = activities;
    }

    public LinkedList<CommentModel> getComments() {
        return comments;
    }

    public void setComments(LinkedList<CommentModel> comments) {
        this.comments = comments;
    }

    public PhotoWorksModel getPhotoWorks() {
        return photoWorks;
    }

    public void setPhotoWorks(PhotoWorksModel photoWorks) {
        this.photoWorks = photoWorks;
    }
}
