// Stand-in for the IM SDK's contact notification body: a friend-request style operation from
// one user to another, with a message.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;

    public static ContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        ContactNotificationMessage body = new ContactNotificationMessage();
        body.operation = operation;
        body.sourceUserId = sourceUserId;
        body.targetUserId = targetUserId;
        body.message = message;
        return body;
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getObjectName() {
        return "RC:ContactNtf";
    }

    /**
     * Parcels only the four strings, so the sender UserInfo set on the body is dropped and a copy
     * read back has none; the SDK's body parcels the user info too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operation);
        dest.writeString(sourceUserId);
        dest.writeString(targetUserId);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<ContactNotificationMessage> CREATOR = new Parcelable.Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel source) {
            return obtain(source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public ContactNotificationMessage[] newArray(int size) {
            return new ContactNotificationMessage[size];
        }
    };
}
