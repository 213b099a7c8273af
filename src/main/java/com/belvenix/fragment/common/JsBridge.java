/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface, bridging the
 * page to the app's session, navigation, sharing and payment screens. User-related getters read
 * SessionStore on each call and return 0 or an empty string when there is no current user.
 * Navigation calls go through ActivityLauncher with the held activity. The static isSameHost lets
 * callers compare a page's host with the host it was opened on before relying on the bridge.
 * Interface methods are invoked by WebView on a background thread, not the UI thread.
 */
package com.belvenix.fragment.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.belvenix.act.GamePayActivity;
import com.belvenix.entity.UserResponse;
import com.belvenix.entity.event.ShowNewsChannelItemEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtil2;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.UrlUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.crypto.SignUtil;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class JsBridge {
    private FragmentActivity activity;

    public JsBridge(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 页面与打开时的页面在同一主机上时才可使用 jsObj，站外页面读不到会话和用户信息
     */
    public static boolean isSameHost(String url, String openedUrl) {
        return url != null && openedUrl != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(openedUrl).getHost());
    }

    @JavascriptInterface
    public boolean jscallshare(String title, String desc, String link, String imgUrl) {
        ShareDialogHelper.showShareDialog(activity, link, imgUrl, title, desc);
        return true;
    }

    @JavascriptInterface
    public int getUid() {
        // Returns 0 when there is no user, so the page can treat 0 as "not logged in".
        return isLoggedOut() ? 0 : SessionStore.getUser().uid;
    }

    @JavascriptInterface
    public String getUserInfo() {
        return isLoggedOut() ? "" : new Gson().toJson(SessionStore.getUser());
    }

    @JavascriptInterface
    public String getUserName() {
        UserResponse.User user = SessionStore.getUser();
        // The user is read before the check but only dereferenced after it. The nickname is
        // preferred, and an empty nickname falls back to the username.
        return isLoggedOut() ? "" : Validator.isEmpty(user.nickname) ? user.username : user.nickname;
    }

    @JavascriptInterface
    public String getMobile() {
        // Unlike the other getters, this one is not gated on isLoggedOut.
        return SessionStore.getMobile();
    }

    @JavascriptInterface
    public void skipToLogin() {
        ActivityLauncher.openLogin(activity);
    }

    @JavascriptInterface
    public String getUserAvatar() {
        return isLoggedOut() ? "" : SessionStore.getUser().avator;
    }

    @JavascriptInterface
    public String getNickName() {
        return isLoggedOut() ? "" : SessionStore.getUser().nickname;
    }

    @JavascriptInterface
    public String getToken() {
        return isLoggedOut() ? "" : SessionStore.getAuth().token;
    }

    @JavascriptInterface
    public void skipToCat(String catId){
        // Closes the web page first, then posts the category id on the default EventBus for
        // whatever screen subscribes to ShowNewsChannelItemEvent.
        activity.finish();
        EventBus.getDefault().post(new ShowNewsChannelItemEvent(catId));
    }

    @JavascriptInterface
    public String getGameLoginInfo() {
        if (SessionStore.isLoggedIn()) {
            String userId = String.valueOf(SessionStore.getUser().uid);
            // The timestamp is in seconds, not milliseconds.
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            String key = "YOUR_GAME_SIGN_KEY";
            // The digest input is the user id, timestamp and key joined with no separators. For
            // example, uid 42 at second 1700000000 signs "421700000000" followed by the key.
            String sign = SignUtil.digest(userId + timeStamp + key);
            // Returns a query-string style value with userName chosen like getUserName. Without a
            // session the result is an empty string.
            return String.format("userId=%s&userName=%s&timestamp=%s&sign=%s", userId,
                    Validator.isEmpty(SessionStore.getUser().nickname) ? SessionStore.getUser().username : SessionStore.getUser().nickname, timeStamp, sign);
        }
        return "";
    }

    @JavascriptInterface
    public String getGamePlatform() {
        return "CUTV";
    }

    @JavascriptInterface
    public String getAppId() {
        return "wntv";
    }

    @JavascriptInterface
    public void showPayDialog(int cgcOrderId, int fee, String subject, String notifyUrl, String backMethod, int time, String allowPayType, String sign) {
        // A logged-out call only opens login; the order is not kept, so the page must call again
        // after login.
        if (isLoggedOut()) {
            skipToLogin();
        } else {
            // The JavaScript arguments are forwarded unchanged under these keys for
            // GamePayActivity to read.
            Bundle bundle = new Bundle();
            bundle.putInt("cgc_order_id", cgcOrderId);
            bundle.putInt("fee", fee);
            bundle.putString("subject", subject);
            bundle.putString("notify_url", notifyUrl);
            bundle.putString("back_method", backMethod);
            bundle.putInt("time", time);
            bundle.putString("allow_paytype", allowPayType);
            bundle.putString("sign", sign);
            ActivityLauncher.startPageWithBundle(activity, GamePayActivity.class, bundle);
        }
    }

    @JavascriptInterface
    public void openUrl(String url) {

    }

    @JavascriptInterface
    public String funFromAndroid() {
        return "ANDROID-APP";
    }

    private boolean isLoggedOut() {
        // A null current user is the only condition treated as logged out here, separate from
        // SessionStore.isLoggedIn used elsewhere.
        return SessionStore.getUser() == null;
    }

    @JavascriptInterface
    public void subscribeBtnClick(String url) {
        Logger.d((Object) url);
        ActivityLauncher.openSubscriptionDetailStandard(activity,url);
    }

    @JavascriptInterface
    public void skipToSTBus() {
        // If the named package is not installed, a confirm dialog offers the download page.
        // Otherwise its launch intent is started, and a null intent is silently ignored.
        if (!AppUtil2.isAppInstalled(activity, "com.gmcc.stgj")) {
            //初始化弹出框对象
            DialogBuilder builder = new DialogBuilder(activity, "温馨提示");
            //提示消息
            builder.setMessage("您还没有安装汕头公交app，是否前往下载？");
            //点击事件
            builder.showTwoButtonDialogById(R.string.confirm, R.string.cancel, () -> goDownload(builder), null);
            builder.show();

        } else {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.gmcc.stgj");
            if (intent != null) {
                activity.startActivity(intent);
            }
        }

    }

    private void goDownload(DialogBuilder builder) {
        // Dismissing after opening the browser closes the prompt that called this through its
        // confirm button.
        AppUtil2.openBrowser(activity, "http://203.0.113.10/AppDownload.aspx");
        builder.dismiss();
    }

    @JavascriptInterface
    public void skipToRecommend(String title, String gid, String url, int item_type, int type,  String small_title, String catId, String catname, String htag, int vt) {
        // item_type picks the screen. Values 0 and 3 open the web video page with the last flag
        // false, and 2 opens it with the flag true. Any value not listed does nothing.
        switch (item_type){
            case 0:
            case 3:
                ActivityLauncher.openWebVideo(activity, url, gid, vt, title, title, catId, small_title, catname, htag, type, item_type, false);
                break;
            case 1:
                ActivityLauncher.openNewsImage(activity,title, catId, small_title, htag, null, url, gid, vt,type, null, item_type,false);
                break;
            case 2:
                ActivityLauncher.openWebVideo(activity, url, gid, vt, title, title, catId, small_title, catname, htag, type, item_type, true);
                break;
            case 4:
                ActivityLauncher.openSpecial(activity, url, gid, htag, small_title, title, catId);
                break;
            case 99:
                // For 99, catname is treated as a URL: its "id" query parameter becomes the mid,
                // and the full catname is passed along too.
                String mid = UrlUtils.getQueryParam(catname, "id");
                ActivityLauncher.openMudu(activity, title, catname, mid, small_title, catId);
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void openQrScanner(String url){
        ActivityLauncher.openQrScanner(activity,url);
    }

    @JavascriptInterface
    public void skipToInteraction(int acitvity_id,String activity_name){
        // The numeric id is passed as a string, with empty strings for the first two routing
        // arguments.
        ActivityLauncher.routeByCode(activity,"","",activity_name,String.valueOf(acitvity_id));
    }



}
