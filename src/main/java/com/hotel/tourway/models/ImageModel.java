package com.hotel.tourway.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Parcelable holder for an image path, a selected flag and a list of Uris, so instances can be
 * carried inside a Parcel between Android components.
 */
public class ImageModel implements Parcelable {

    private String path;
    private boolean selected;
    private List<Uri> uris;

    public ImageModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: path, selected, uris.
     * Changing one side without the other corrupts the read.
     */
    protected ImageModel(Parcel in) {
        path = in.readString();
        // selected travels as an int, written as 1 or 0 and read back as true for any non-zero
        // value.
        selected = in.readInt() != 0;
        uris = in.createTypedArrayList(Uri.CREATOR);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Uri> getUris() {
        return uris;
    }

    public void setUris(List<Uri> uris) {
        this.uris = uris;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(selected ? 1 : 0);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null, so a null list survives the round trip.
        dest.writeTypedList(uris);
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
