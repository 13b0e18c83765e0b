/*
 * Carries one photo work's data through Android's Parcelable mechanism, so it can be flattened
 * into a Parcel and rebuilt elsewhere. writeToParcel writes every field in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order; a Parcel
 * stores values without names, so the two lists must stay in step. Strings and ints go as
 * themselves, booleans as the ints 1 or 0, the two coordinates as nullable Double values, and the
 * nested UserModel through Java serialization.
 */
package com.hotel.tourway.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoWorksModel implements Parcelable {

    private String action;
    private String address;
    private String publishAddress;
    private String category;
    private String city;
    /**
     * Parceled as an int, 1 for true and 0 for false, like every boolean field here.
     */
    private boolean replied;
    private int replyCount;
    private String content;
    private String createTime;
    private String detail;
    private String distance;
    private String distanceDes;
    private String district;
    private String extra;
    private boolean favorite;
    private boolean featured;
    private boolean forwarded;
    private String imageUrl;
    private String integral;
    private String joined;
    private String keyword;
    /**
     * Boxed Double, so it can be null; it is parceled with writeValue and readValue, which carry a
     * type tag and therefore keep a null as null, which a plain writeDouble could not.
     */
    private Double latitude;
    private int likeCount;
    private Double longitude;
    private String nearBy;
    private String nickname;
    private String note;
    private int number;
    private String photoPath;
    private String photoUrl;
    private boolean praised;
    private int praiseCount;
    private String profilePhoto;
    private String publishTime;
    private String ranking;
    private String realThumbnail;
    private String reason;
    private boolean selected;
    private boolean shared;
    private int shareCount;
    private int status;
    private String summary;
    private String tags;
    private String thumbnail;
    private String title;
    private int type;
    /**
     * Travels inside the parcel by Java serialization, so UserModel and everything it holds must
     * stay Serializable; a null user is written as null and comes back as null.
     */
    private UserModel user;
    /**
     * Independent of user.getUserId(); setting one leaves the other unchanged.
     */
    private int userId;
    private boolean verified;
    private int viewCount;
    private boolean visible;
    private String watermarkUrl;

    /**
     * No-argument constructor; every field starts at its Java default of null, 0 or false.
     */
    public PhotoWorksModel() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read must be the same
     * kind, at the same position, as the matching write; adding a field means adding one write and
     * one read at the same place in both methods, otherwise every later value is read from the
     * wrong slot.
     */
    protected PhotoWorksModel(Parcel in) {
        action = in.readString();
        address = in.readString();
        publishAddress = in.readString();
        category = in.readString();
        city = in.readString();
        // Any non-zero int reads as true, which matches the 1 or 0 that writeToParcel writes.
        replied = in.readInt() != 0;
        replyCount = in.readInt();
        content = in.readString();
        createTime = in.readString();
        detail = in.readString();
        distance = in.readString();
        distanceDes = in.readString();
        district = in.readString();
        extra = in.readString();
        favorite = in.readInt() != 0;
        featured = in.readInt() != 0;
        forwarded = in.readInt() != 0;
        imageUrl = in.readString();
        integral = in.readString();
        joined = in.readString();
        keyword = in.readString();
        // readValue returns Object, hence the cast; the class loader given is the one used to
        // resolve the stored value's type.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        likeCount = in.readInt();
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        nearBy = in.readString();
        nickname = in.readString();
        note = in.readString();
        number = in.readInt();
        photoPath = in.readString();
        photoUrl = in.readString();
        praised = in.readInt() != 0;
        praiseCount = in.readInt();
        profilePhoto = in.readString();
        publishTime = in.readString();
        ranking = in.readString();
        realThumbnail = in.readString();
        reason = in.readString();
        selected = in.readInt() != 0;
        shared = in.readInt() != 0;
        shareCount = in.readInt();
        status = in.readInt();
        summary = in.readString();
        tags = in.readString();
        thumbnail = in.readString();
        title = in.readString();
        type = in.readInt();
        // readSerializable deserializes the bytes into a new UserModel; it is not the same
        // instance that was written.
        user = (UserModel) in.readSerializable();
        userId = in.readInt();
        verified = in.readInt() != 0;
        viewCount = in.readInt();
        visible = in.readInt() != 0;
        watermarkUrl = in.readString();
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAddress() {
        return address;
    }

    public void setPublishAddress(String publishAddress) {
        this.publishAddress = publishAddress;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceDes(String distanceDes) {
        this.distanceDes = distanceDes;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isForwarded() {
        return forwarded;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getJoined() {
        return joined;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * May return null, so unboxing the result into a double without a null check throws
     * NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Same null rule as getLatitude.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getNearBy() {
        return nearBy;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getNumber() {
        return number;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getRealThumbnail() {
        return realThumbnail;
    }

    public void setRealThumbnail(String realThumbnail) {
        this.realThumbnail = realThumbnail;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 when no type was ever set or parceled.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored UserModel itself; after a parcel round trip this is a freshly
     * deserialized object.
     */
    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    /**
     * 0 declares that the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(address);
        dest.writeString(publishAddress);
        dest.writeString(category);
        dest.writeString(city);
        // Booleans are written as ints, 1 for true and 0 for false, because the constructor reads
        // them with readInt.
        dest.writeInt(replied ? 1 : 0);
        dest.writeInt(replyCount);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(detail);
        dest.writeString(distance);
        dest.writeString(distanceDes);
        dest.writeString(district);
        dest.writeString(extra);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(featured ? 1 : 0);
        dest.writeInt(forwarded ? 1 : 0);
        dest.writeString(imageUrl);
        dest.writeString(integral);
        dest.writeString(joined);
        dest.writeString(keyword);
        // writeValue tags the value with its type first, which lets a null latitude or longitude
        // survive the round trip.
        dest.writeValue(latitude);
        dest.writeInt(likeCount);
        dest.writeValue(longitude);
        dest.writeString(nearBy);
        dest.writeString(nickname);
        dest.writeString(note);
        dest.writeInt(number);
        dest.writeString(photoPath);
        dest.writeString(photoUrl);
        dest.writeInt(praised ? 1 : 0);
        dest.writeInt(praiseCount);
        dest.writeString(profilePhoto);
        dest.writeString(publishTime);
        dest.writeString(ranking);
        dest.writeString(realThumbnail);
        dest.writeString(reason);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(shared ? 1 : 0);
        dest.writeInt(shareCount);
        dest.writeInt(status);
        dest.writeString(summary);
        dest.writeString(tags);
        dest.writeString(thumbnail);
        dest.writeString(title);
        dest.writeInt(type);
        // Java serialization of the whole UserModel; every field it holds must be serializable for
        // this call to succeed.
        dest.writeSerializable(user);
        dest.writeInt(userId);
        dest.writeInt(verified ? 1 : 0);
        dest.writeInt(viewCount);
        dest.writeInt(visible ? 1 : 0);
        dest.writeString(watermarkUrl);
    }

    /**
     * Android looks up this public static field by name to unmarshal the class; createFromParcel
     * hands the parcel to the protected constructor, and newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<PhotoWorksModel> CREATOR = new Creator<PhotoWorksModel>() {
        @Override
        public PhotoWorksModel createFromParcel(Parcel in) {
            return new PhotoWorksModel(in);
        }

        @Override
        public PhotoWorksModel[] newArray(int size) {
            return new PhotoWorksModel[size];
        }
    };
}
