/*
 * One page of PhotoWorksModel results with its paging state: whether another page follows, the
 * page number and the page count.
 */
package com.hotel.tourway.models;

import java.util.List;

public class PhotoWorksListModel {

    /**
     * false until setHasNextPage runs, so a model built without it reports that no further page
     * exists.
     */
    private boolean hasNextPage;
    private List<PhotoWorksModel> photoWorks;
    /**
     * Both paging numbers stay 0 unless their setters run.
     */
    private int pageNum;
    private int pages;

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public List<PhotoWorksModel> getPhotoWorks() {
        return photoWorks;
    }

    public void setPhotoWorks(List<PhotoWorksModel> photoWorks) {
        this.photoWorks = photoWorks;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
