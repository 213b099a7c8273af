// Stand-in for ShareSDK OnekeyShare (not served by any registry here): the share page's theme, which hands the share result to the callback; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.onekeyshare;

public class OnekeyShareThemeImpl {
    private ShareResultCallback shareResultCallback;

    public void setShareResultCallback(ShareResultCallback callback) {
        this.shareResultCallback = callback;
    }

    void onCancel() {
        if (shareResultCallback != null) {
            shareResultCallback.onCancel();
        }
    }
}
