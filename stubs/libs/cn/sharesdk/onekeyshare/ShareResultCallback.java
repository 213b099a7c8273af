// Stand-in for ShareSDK OnekeyShare (not served by any registry here): the share result callback; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.onekeyshare;

public interface ShareResultCallback {
    void onSuccess();

    void onError();

    void onCancel();
}
