// Stand-in for the IM SDK's information notification body: a one-line notice shown in a conversation.
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private String message;

    public static InformationNotificationMessage obtain(String message) {
        InformationNotificationMessage body = new InformationNotificationMessage();
        body.message = message;
        return body;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getObjectName() {
        return "RC:InfoNtf";
    }

    /**
     * Only the text is parcelled, so the sender UserInfo is lost; the SDK's body parcels it too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    public static final Parcelable.Creator<InformationNotificationMessage> CREATOR = new Parcelable.Creator<InformationNotificationMessage>() {
        @Override
        public InformationNotificationMessage createFromParcel(Parcel source) {
            return obtain(source.readString());
        }

        @Override
        public InformationNotificationMessage[] newArray(int size) {
            return new InformationNotificationMessage[size];
        }
    };
}
