// Stand-in for ShareSDK's Platform. Sharing and third-party sign-in are outside services that are
// not rebuilt: this plain stand-in lets the app's code run. share() reports completion to the
// app's PlatformActionListener with the platform and the shared fields; authorize() signs in the
// device's account on the platform and answers through the same listener, and showUser() answers
// with that account's profile (user id, name, gender, icon; the icon's URL has the path
// /avatar/<id>.png, which the app's server stand-in serves). The account id is derived from the
// device (ANDROID_ID) and the platform name. Answers arrive on the main looper, as the real SDK's
// do, after the calling code has returned and what it queued there has run.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    /** The fields of a share; each platform's ShareParams extends this. */
    public static class ShareParams {
        final HashMap<String, Object> fields = new HashMap<>();

        public void setText(String text) {
            fields.put("text", text);
        }

        public void setTitle(String title) {
            fields.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            fields.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            fields.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            fields.put("url", url);
        }

        public void setShareType(int shareType) {
            fields.put("shareType", shareType);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.token != null && db.userId != null;
    }

    public boolean isValid() {
        return isAuthValid();
    }

    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void removeAccount() {
        db.clear();
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void authorize() {
        signIn();
        HashMap<String, Object> res = new HashMap<>();
        res.put("token", db.token);
        complete(ACTION_AUTHORIZING, res);
    }

    /** account null means the signed-in user's own profile. */
    public void showUser(String account) {
        if (!isAuthValid()) {
            signIn();
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        res.put("gender", db.userGender);
        res.put("icon", db.userIcon);
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        if (!isAuthValid()) {
            signIn();
        }
        complete(ACTION_SHARE, new HashMap<>(params.fields));
    }

    private void signIn() {
        Context context = ShareSDK.context;
        String device = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = UUID.nameUUIDFromBytes((getName() + ":" + (device == null ? "" : device))
                .getBytes()).toString().replace("-", "").substring(0, 16);
        db.userId = id;
        db.userName = getName() + "_" + id.substring(0, 6);
        db.userGender = "";
        db.userIcon = "http://avatar." + getName().toLowerCase() + ".example/avatar/" + id + ".png";
        db.token = UUID.randomUUID().toString();
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l != null) {
            handler.post(() -> handler.post(() -> l.onComplete(this, action, result)));
        }
    }
}
