// Stand-in for ShareSDK (not served by any registry here): customisation hook of the authorize page; the page is a host service, not rebuilt, so nothing opens it here.
package cn.sharesdk.framework.authorize;

import android.app.Activity;
import android.webkit.WebView;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
    private Activity activity;
    private TitleLayout title;
    private WebView webBody;
    private boolean popUpAnimationDisabled;
    private boolean logoHidden;

    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    public TitleLayout getTitleLayout() {
        return title;
    }

    public WebView getWebBody() {
        return webBody;
    }

    public void disablePopUpAnimation() {
        popUpAnimationDisabled = true;
    }

    public void hideShareSDKLogo() {
        logoHidden = true;
    }
}
