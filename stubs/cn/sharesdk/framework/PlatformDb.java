// Stand-in for ShareSDK's PlatformDb: the signed-in account a platform keeps (in memory here).
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;
    String userGender;
    String userIcon;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }

    void clear() {
        userId = null;
        userName = null;
        userGender = null;
        userIcon = null;
        token = null;
    }
}
