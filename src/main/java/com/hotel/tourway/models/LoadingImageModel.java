/*
 * Tracks one image URL with a progress int and a loaded flag. The two are independent, so progress
 * 100 does not set loaded.
 */
package com.hotel.tourway.models;

public class LoadingImageModel {

    private boolean loaded;
    private int progress;
    private String url;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
