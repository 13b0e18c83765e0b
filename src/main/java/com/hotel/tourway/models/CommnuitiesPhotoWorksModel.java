/*
 * Pairs one community with a list of UserPhotoWorksListModel entries and a hasMore flag. The
 * fields default to null and false.
 */
package com.hotel.tourway.models;

import java.util.List;

public class CommnuitiesPhotoWorksModel {

    private CommunitiesModel community;
    private boolean hasMore;
    private List<UserPhotoWorksListModel> photoWorksList;

    public CommunitiesModel getCommunity() {
        return community;
    }

    public void setCommunity(CommunitiesModel community) {
        this.community = community;
    }

    /**
     * Returns the stored flag only; nothing ties it to the size of photoWorksList.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<UserPhotoWorksListModel> getPhotoWorksList() {
        return photoWorksList;
    }

    public void setPhotoWorksList(List<UserPhotoWorksListModel> photoWorksList) {
        this.photoWorksList = photoWorksList;
    }
}
