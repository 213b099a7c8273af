// Stand-in for ShareSDK (not served by any registry here): a platform's stored sign-in data; sign-in is not rebuilt, so no user id or token is ever stored.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;
    private String userId;
    private String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
