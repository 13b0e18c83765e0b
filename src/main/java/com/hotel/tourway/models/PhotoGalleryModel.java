/*
 * Describes one gallery photo: text, image and thumbnail links, an index and a selected flag, plus
 * a nested GalleryModel that defaults to null.
 */
package com.hotel.tourway.models;

public class PhotoGalleryModel {

    private String description;
    private GalleryModel gallery;
    private String imageUrl;
    /**
     * index is stored as given; nothing here keeps it unique or in range.
     */
    private int index;
    private boolean selected;
    private String thumbUrl;
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public GalleryModel getGallery() {
        return gallery;
    }

    /**
     * Stores the GalleryModel reference itself, so later changes to that object show through
     * getGallery.
     */
    public void setGallery(GalleryModel gallery) {
        this.gallery = gallery;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets only this photo's flag; other photos keep theirs.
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

    /**
     * Returns the same thumbUrl as getThumbUrl, so setThumbUrl changes both.
     */
    public String getThumbnail() {
        return thumbUrl;
    }

    public String getTitle() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewed(boolean viewed) {
        this.selected = viewed;
    }
}
