// Stand-in for the IM SDK's message body base: each kind of message (io.rong.message.*) extends it;
// parcelable so a body can travel in an Intent, and it may carry the sender's UserInfo.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    /** The wire name of this kind of message, e.g. "RC:TxtMsg". */
    public abstract String getObjectName();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
