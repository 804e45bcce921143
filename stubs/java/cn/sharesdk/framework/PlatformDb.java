// Stand-in for ShareSDK: what a platform keeps after sign-in (its name, the user id and token).
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;
    String userId;
    String userName;
    String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /** 拼写同 SDK */
    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
