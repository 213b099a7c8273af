// Stand-in for ShareSDK OnekeyShare (not served by any registry here): collects the share fields; the share page is a host service, not rebuilt, so show() ends as cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private final OnekeyShareThemeImpl themeImpl = new OnekeyShareThemeImpl();

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void show(Context context) {
        // The result arrives later on the main thread, as from the real share page.
        new Handler(Looper.getMainLooper()).post(themeImpl::onCancel);
    }

    public OnekeyShareThemeImpl getOnekeyShareThemeImpl() {
        return themeImpl;
    }
}
