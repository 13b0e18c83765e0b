/*
 * Describes one gallery item: text, image and thumbnail links, a music link and a selected flag,
 * all returned as stored.
 */
package com.hotel.tourway.models;

public class GalleryModel {

    private String description;
    private String imageUrl;
    /**
     * musicUrl has a getter but no setter here, so it stays null unless filled by means other than
     * these methods.
     */
    private String musicUrl;
    private boolean selected;
    private String thumbUrl;
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets only this item's flag; clearing the selection of other items is up to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
