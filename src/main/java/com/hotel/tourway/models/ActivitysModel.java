/*
 * Carries the data of one activity as plain fields: descriptive text, times and price as Strings,
 * counters as ints and per-user flags as booleans. No method checks or relates the values, so
 * keeping counters and flags consistent, and turning time or price text into numbers, is left to
 * callers. Some fields have only a getter, so they keep their default of null, 0 or false unless
 * they are filled by means other than these methods.
 */
package com.hotel.tourway.models;

public class ActivitysModel {

    private String activityDescription;
    /**
     * activityId is a separate field from id, so setActivityId never changes what getId returns.
     */
    private int activityId;
    private String activityTitle;
    private String activityType;
    private String address;
    private String awardsInfo;
    private int commentCount;
    private String companyDescription;
    private String contact;
    /**
     * coverUrl, defaultCoverImage and imageUrl are independent fields, and getCoverUrl and
     * getImageUrl each read only their own.
     */
    private String coverUrl;
    private String defaultCoverImage;
    /**
     * Read through hasDetail rather than an is-prefixed getter, and it has no setter here.
     */
    private boolean detail;
    private boolean end;
    /**
     * Both times are kept as the given text; nothing here parses them or checks that startTime
     * comes before endTime.
     */
    private String endTime;
    private boolean favorited;
    private boolean followed;
    private int id;
    private String imageUrl;
    private int joinNumber;
    private boolean joined;
    private String label;
    private int likeCount;
    private boolean liked;
    private String location;
    private int lookNumber;
    private boolean open;
    private boolean participate;
    private String phone;
    /**
     * photo holds a whole PhotoWorksModel object, while photoWorksId is a String set on its own.
     * Setting one does not update the other.
     */
    private PhotoWorksModel photo;
    private String photoWorksId;
    private boolean pinned;
    private String place;
    /**
     * Price stays text, so it can hold any format and has to be parsed before any arithmetic.
     */
    private String price;
    private boolean remindUser;
    private String searchKey;
    private String shareUrl;
    private String startTime;
    /**
     * Any int is accepted; this class defines no set of status values.
     */
    private int status;
    private String summary;
    private String title;
    private String website;

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAwardsInfo(String awardsInfo) {
        this.awardsInfo = awardsInfo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCompanyDescription(String companyDescription) {
        this.companyDescription = companyDescription;
    }

    public String getContact() {
        return contact;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDefaultCoverImage(String defaultCoverImage) {
        this.defaultCoverImage = defaultCoverImage;
    }

    public boolean hasDetail() {
        return detail;
    }

    /**
     * Sets only the end flag. endTime is not consulted, so the two can disagree.
     */
    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Changes only the joined flag. joinNumber is neither incremented nor decremented, and it has
     * no setter here.
     */
    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Stores the count as given; no check keeps it non-negative.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Does not touch likeCount, so setLikeCount has to be called as well for the number to follow.
     * For example, liked false with count 4 becomes liked true with count 5 only if both setters
     * run.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getLookNumber() {
        return lookNumber;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setParticipate(boolean participate) {
        this.participate = participate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public PhotoWorksModel getPhoto() {
        return photo;
    }

    public void setPhoto(PhotoWorksModel photo) {
        this.photo = photo;
    }

    public void setPhotoWorksId(String photoWorksId) {
        this.photoWorksId = photoWorksId;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getPlace() {
        return place;
    }

    public String getPrice() {
        return price;
    }

    public void setRemindUser(boolean remindUser) {
        this.remindUser = remindUser;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
