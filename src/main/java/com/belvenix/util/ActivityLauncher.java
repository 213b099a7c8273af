/*
 * Static launch helpers that pack the caller's arguments into a Bundle under the string keys each
 * target screen reads, then start that screen through one of a few low-level starters. Most
 * helpers go through startPageWithBundle, which rejects a null or Application context, attaches
 * the extras, starts the activity and then plays the forward slide transition on the caller, so
 * the caller must be an Activity. startPage adds NEW_TASK and CLEAR_TOP, startPageNewTask adds
 * NEW_TASK only, and the two startPageForResult variants return a request code to the calling
 * activity. routeByCode maps a page code string to a screen, sends logged-out users to login for
 * some codes, and opens unknown codes in the in-app browser. openVrPlayer is the one helper that
 * starts its screen through a library builder instead of these starters.
 */
package com.belvenix.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.baidu.mobstat.StatService;
import com.belvenix.act.AudioPlayerActivity;
import com.belvenix.act.BindNumActivity;
import com.belvenix.act.BrowserActivity;
import com.belvenix.act.CommonActivity;
import com.belvenix.act.CompereDetailTieListActivity;
import com.belvenix.act.CompereTieDetailActivity;
import com.belvenix.act.CouponDetailActivity;
import com.belvenix.act.CouponListActivity;
import com.belvenix.act.CouponTypeListActivity;
import com.belvenix.act.FeedbackActivity;
import com.belvenix.act.FeedbackDetailActivity;
import com.belvenix.act.FeedbackListActivity;
import com.belvenix.act.FindPasswordActivity;
import com.belvenix.act.GameActivity;
import com.belvenix.act.ImageActivity;
import com.belvenix.act.JoinActivity;
import com.belvenix.act.JoinDetailActivity;
import com.belvenix.act.LivePlayerActivity;
import com.belvenix.act.LoginActivity;
import com.belvenix.act.MapActivity;
import com.belvenix.act.MuduActivity;
import com.belvenix.act.MyLiveShakePrizeActivity;
import com.belvenix.act.MyScratchPrizeActivity;
import com.belvenix.act.MyShowActivity;
import com.belvenix.act.MyShowDetailActivity;
import com.belvenix.act.MyShowListActivity;
import com.belvenix.act.MyUGCListActivity;
import com.belvenix.act.NativeWheelActivity;
import com.belvenix.act.NewsDetailActivity;
import com.belvenix.act.NewsImageActivity;
import com.belvenix.act.NewsSearchActivity;
import com.belvenix.act.PayActivity;
import com.belvenix.act.PictureDetailActivity;
import com.belvenix.act.PlayerActivity;
import com.belvenix.act.PostActivity;
import com.belvenix.act.QrScannerActivity;
import com.belvenix.act.ScratchActivity;
import com.belvenix.act.ServiceActivity;
import com.belvenix.act.ShakeCommonActivity;
import com.belvenix.act.ShopDetailPicActivity;
import com.belvenix.act.SpecialActivity;
import com.belvenix.act.SubscriptionDetailActivity;
import com.belvenix.act.SubscriptionDetailActivityStandard;
import com.belvenix.act.SystemMSGActivity;
import com.belvenix.act.UGCSendActivity;
import com.belvenix.act.VodListActivity;
import com.belvenix.act.VodPlayerActivity;
import com.belvenix.act.VodSearchActivity;
import com.belvenix.act.VoteActivity;
import com.belvenix.act.VoteDetailActivity;
import com.belvenix.act.WebVideoActivity;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.NewsImageResponse;
import com.belvenix.entity.VodListResponse;
import com.belvenix.fragment.media.VideoPlayManager;
import com.belvenix.service.AudioService;
import com.belvenix.service.ServiceHolder;
import com.belvenix.weinan.R;
import com.martin.ads.vrlib.ui.Pano360ConfigBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so no state carries between calls. The extra keys
 * written here must match the keys each target activity reads back, and several helpers store a
 * value under a key whose name differs from the parameter name.
 */
public class ActivityLauncher {

    /**
     * An empty url, as judged by Validator, makes this return silently with no toast and no
     * screen. routeByCode's "20003" and default branches come through here, so they get the same
     * silent behaviour.
     */
    public static void openBrowser(Context ctx, String title, String url_image, String url) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("url_image", url_image);
        startPageWithBundle(ctx, BrowserActivity.class, bundle);
    }

    /**
     * Writes the same three extras as openBrowser plus share_button. Unlike openBrowser, an empty
     * url shows the empty_url toast before returning.
     */
    public static void openBrowserWithShare(Context ctx, String title, String url_image, String url, boolean share_button) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            ToastUtils.showToastRes(ctx, R.string.empty_url);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("url_image", url_image);
        bundle.putBoolean("share_button", share_button);
        startPageWithBundle(ctx, BrowserActivity.class, bundle);
    }

    /**
     * Keys differ from the parameter names: title goes to page_title, subtitle to title, author to
     * content, imgurl to url_image, ad_id to count and ad_behavior to showComment. For example,
     * ad_id 5 and ad_behavior 1 reach WebVideoActivity as count=5 and showComment=1. hide_share is
     * the only key this adds over openWebVideo.
     */
    public static void openWebVideoWithShare(Context ctx, String catid, String gid, int ad_id, String title, String subtitle, String author, String imgurl, String url, String shareurl, int ad_behavior, int type, boolean hidefav, boolean hide_share) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            ToastUtils.showToastRes(ctx, R.string.empty_url);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("page_title", title);
        bundle.putString("title", subtitle);
        bundle.putString("content", author);
        bundle.putString("url", url);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", imgurl);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("count", ad_id);
        bundle.putInt("showComment", ad_behavior);
        bundle.putInt("type", type);
        bundle.putBoolean("hide_fav", hidefav);
        bundle.putBoolean("hide_share", hide_share);
        startPageWithBundle(ctx, WebVideoActivity.class, bundle);
    }

    /**
     * Same key mapping as openWebVideoWithShare, without hide_share; the count parameter is stored
     * under count directly. An empty url shows the empty_url toast and starts nothing.
     */
    public static void openWebVideo(Context ctx, String catid, String gid, int count, String title, String subtitle, String author, String imgurl, String url, String shareurl, int ad_behavior, int type, boolean hidefav) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            ToastUtils.showToastRes(ctx, R.string.empty_url);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("page_title", title);
        bundle.putString("title", subtitle);
        bundle.putString("content", author);
        bundle.putString("url", url);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", imgurl);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("count", count);
        bundle.putInt("showComment", ad_behavior);
        bundle.putInt("type", type);
        bundle.putBoolean("hide_fav", hidefav);
        startPageWithBundle(ctx, WebVideoActivity.class, bundle);
    }

    /**
     * Writes openWebVideo's extras plus the subscription keys: isFromSub under is_from_sub,
     * is_sub, and catidSub and gidSub under sub_catid and sub_gid. openNewsImageSubscription
     * writes the same four keys for the image screen.
     */
    public static void openWebVideoSubscription(Context ctx, String catid, String gid, int count, String title, String subtitle, String author, String imgurl, String url, String shareurl, int ad_behavior, int type, boolean hidefav, boolean isFromSub, boolean is_sub, String catidSub, String gidSub) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            ToastUtils.showToastRes(ctx, R.string.empty_url);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("page_title", title);
        bundle.putString("title", subtitle);
        bundle.putString("content", author);
        bundle.putString("url", url);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", imgurl);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("count", count);
        bundle.putInt("showComment", ad_behavior);
        bundle.putInt("type", type);
        bundle.putBoolean("hide_fav", hidefav);
        bundle.putBoolean("is_from_sub", isFromSub);
        bundle.putBoolean("is_sub", is_sub);
        bundle.putString("sub_catid", catidSub);
        bundle.putString("sub_gid", gidSub);
        startPageWithBundle(ctx, WebVideoActivity.class, bundle);
    }

    /**
     * Uses the same page_title, title and content mapping as the web video launchers but targets
     * NewsDetailActivity and adds comment_type. An empty url shows the empty_url toast and starts
     * nothing.
     */
    public static void openNewsDetail(Context ctx, String catid, String gid, int count, String title, String subtitle, String author, String imgurl, String url, String shareurl, int ad_behavior, int type, int comment_type, boolean hidefav) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            ToastUtils.showToastRes(ctx, R.string.empty_url);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("page_title", title);
        bundle.putString("title", subtitle);
        bundle.putString("content", author);
        bundle.putString("url", url);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", imgurl);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("count", count);
        bundle.putInt("showComment", ad_behavior);
        bundle.putInt("type", type);
        bundle.putInt("comment_type", comment_type);
        bundle.putBoolean("hide_fav", hidefav);
        startPageWithBundle(ctx, NewsDetailActivity.class, bundle);
    }



    /**
     * Goes through startPage, so the login screen starts with NEW_TASK and CLEAR_TOP and no
     * extras. routeByCode uses this and direct startPage calls on LoginActivity interchangeably
     * for logged-out users, with the same result.
     */
    public static void openLogin(Context ctx) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        startPage(ctx, LoginActivity.class);
    }

    /**
     * Unlike most launchers here, a null context returns quietly instead of throwing. A null or
     * empty urlList also returns, so PlayerActivity is only started when playlist holds at least
     * one entry.
     */
    public static void openPlayer(Context ctx, String title, String pic_url, ArrayList<String> urlList) {
        if (ctx == null || urlList == null || urlList.size() == 0) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArrayList("playlist", urlList);
        bundle.putString("url_image", pic_url);
        startPageWithBundle(ctx, PlayerActivity.class, bundle);
    }

    /**
     * Only the id extra is set. routeByCode's "20008" branch opens the same screen with title,
     * type=1 and url instead of an id.
     */
    public static void openCouponDetail(Context ctx, String id) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        startPageWithBundle(ctx, CouponDetailActivity.class, bundle);
    }

    /**
     * loc is stored under type and name under title, next to cid.
     */
    public static void openCouponTypeList(Context ctx, String cid, String loc, String name) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("type", loc);
        bundle.putString("title", name);
        startPageWithBundle(ctx, CouponTypeListActivity.class, bundle);
    }

    /**
     * id is stored under type and url under pic.
     */
    public static void openShopDetailPic(Context ctx, String id, String url) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", id);
        bundle.putString("pic", url);
        startPageWithBundle(ctx, ShopDetailPicActivity.class, bundle);
    }

    /**
     * Writes the same keys as openCouponTypeList but with cid fixed to "0" and no title.
     */
    public static void openCouponTypeListById(Context ctx, String id) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", id);
        bundle.putString("cid", "0");
        startPageWithBundle(ctx, CouponTypeListActivity.class, bundle);
    }

    /**
     * The type string is passed through unchanged as the only extra.
     */
    public static void openMyScratchPrize(Context ctx, String type) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        startPageWithBundle(ctx, MyScratchPrizeActivity.class, bundle);

    }

    /**
     * Same single type extra as openMyScratchPrize, sent to the live shake prize screen.
     */
    public static void openMyLiveShakePrize(Context ctx, String type) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        startPageWithBundle(ctx, MyLiveShakePrizeActivity.class, bundle);
    }

    /**
     * No extras; startPage applies NEW_TASK and CLEAR_TOP.
     */
    public static void openMyUgcList(Context ctx) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }
        startPage(ctx, MyUGCListActivity.class);
    }

    /**
     * url is stored under id and imgurl under imgurl.
     */
    public static void openJoinDetail(Context ctx, String url, String imgurl) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", url);
        bundle.putString("imgurl", imgurl);
        startPageWithBundle(ctx, JoinDetailActivity.class, bundle);
    }

    /**
     * Same checks and extras as openBrowserWithShare without share_button. It is the only helper
     * in this class that launches through startPageNewTask, so the browser is started with
     * FLAG_ACTIVITY_NEW_TASK and without the Application check.
     */
    public static void openBrowserNewTask(Context ctx, String title, String url_image, String url) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            ToastUtils.showToastRes(ctx, R.string.empty_url);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("url_image", url_image);
        startPageNewTask(ctx, BrowserActivity.class, bundle);
    }

    /**
     * fid and title pass through under keys of the same names.
     */
    public static void openFeedbackList(Context ctx, String fid, String title) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        startPageWithBundle(ctx, FeedbackListActivity.class, bundle);
    }

    /**
     * tid and fid are stored under keys of the same names; the parameter order is tid first, fid
     * second.
     */
    public static void openFeedbackDetail(Context ctx, String tid, String fid) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("tid", tid);
        startPageWithBundle(ctx, FeedbackDetailActivity.class, bundle);
    }

    /**
     * 打开新的页面
     *
     * @param context       上下文
     * @param targetActivity 新页面的Class对象
     */
    public static void startPage(Context context, Class<?> targetActivity) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Intent intent = new Intent(context, targetActivity);
        // CLEAR_TOP means that if the target already exists in the task, the activities above it
        // are cleared rather than a second copy being stacked on top; NEW_TASK lets the start
        // proceed in a task matching the target's affinity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The transition is applied to the caller after startActivity, so context must be an
        // Activity; any other Context makes the cast throw ClassCastException after the start has
        // already been requested.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * No flags are set, so the result comes back to activity.onActivityResult tagged with
     * requestCode. The null check message says Context although the parameter is an Activity.
     */
    public static void startPageForResult(Activity activity, Class<?> targetActivity, int requestCode) {
        if (activity == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Intent intent = new Intent(activity, targetActivity);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * Same as startPageForResult but attaches the caller's extras first; openPost uses this path.
     */
    public static void startPageForResultWithExtras(Activity activity, Class<?> targetActivity, int requestCode,
                                                    Bundle extras) {
        if (activity == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Intent intent = new Intent(activity, targetActivity);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * 打开新的页面，并传递参数
     *
     * @param context       上下文
     * @param targetActivity 新页面的Class对象
     * @param bundle        传递的参数
     */
    public static void startPageWithBundle(Context context, Class<?> targetActivity, Bundle bundle) {
        // A null context throws NullPointerException and an Application context throws
        // RuntimeException, both before any intent is built. No flags are added, so the target
        // joins the caller's task on top of the caller.
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        } else if (context instanceof Application) {
            throw new RuntimeException("context must from Activity");
        }
        Intent intent = new Intent(context, targetActivity);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * 打开新的、独立的页面
     */
    public static void startPageNewTask(Context context, Class<?> targetActivity, Bundle bundle) {
        if (context == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        Intent intent = new Intent(context, targetActivity);
        // NEW_TASK only, without CLEAR_TOP, so an existing instance of the target is not cleared.
        // The Activity cast after startActivity still requires the caller to be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit);
    }

    /**
     * CommonActivity receives the int under fragment plus title. Other helpers here send fragment
     * 7 (openCommentPage), 8 (openProgramList) and 15 (openCommonFragmentWithFid) to the same
     * activity. There is no null check here; a null context reaches startPageWithBundle and throws
     * there.
     */
    public static void openCommonFragment(Context context, int args, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", args);
        bundle.putString("title", title);
        ActivityLauncher.startPageWithBundle(context, CommonActivity.class, bundle);
    }

    /**
     * imgs is cast to ArrayList, so callers must pass an ArrayList or null; any other List
     * implementation throws ClassCastException before the activity starts. title goes under plain
     * title, not page_title as in the web video launchers, and no empty-url check is made.
     */
    public static void openNewsImage(Context context, String title, String content, String imgurl, String shareurl, String url, String catid, String gid, int count, int showComment, List<NewsImageResponse.ImgData> imgs, int type, boolean hidefav) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", imgurl);
        bundle.putString("url", url);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("count", count);
        bundle.putInt("showComment", showComment);
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("imgs", (ArrayList<? extends Parcelable>) imgs);
        bundle.putBoolean("hide_fav", hidefav);
        ActivityLauncher.startPageWithBundle(context, NewsImageActivity.class, bundle);
    }

    /**
     * Same extras as openNewsImage plus hide_share.
     */
    public static void openNewsImageWithShare(Context context, String title, String content, String imgurl, String shareurl, String url, String catid, String gid, int count, int showComment, List<NewsImageResponse.ImgData> imgs, int type, boolean hidefav, boolean hide_share) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", imgurl);
        bundle.putString("url", url);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("count", count);
        bundle.putInt("showComment", showComment);
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("imgs", (ArrayList<? extends Parcelable>) imgs);
        bundle.putBoolean("hide_fav", hidefav);
        bundle.putBoolean("hide_share", hide_share);
        ActivityLauncher.startPageWithBundle(context, NewsImageActivity.class, bundle);
    }

    /**
     * openNewsImage's extras plus is_from_sub, is_sub, sub_catid and sub_gid, the same four keys
     * openWebVideoSubscription writes.
     */
    public static void openNewsImageSubscription(Context context, String title, String content, String imgurl, String shareurl, String url, String catid, String gid, int count, int showComment, List<NewsImageResponse.ImgData> imgs, int type, boolean hidefav, boolean isFromSub, boolean is_sub, String catidSub, String gidSub) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", imgurl);
        bundle.putString("url", url);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putInt("count", count);
        bundle.putInt("showComment", showComment);
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("imgs", (ArrayList<? extends Parcelable>) imgs);
        bundle.putBoolean("hide_fav", hidefav);
        bundle.putBoolean("is_from_sub", isFromSub);
        bundle.putBoolean("is_sub", is_sub);
        bundle.putString("sub_catid", catidSub);
        bundle.putString("sub_gid", gidSub);
        ActivityLauncher.startPageWithBundle(context, NewsImageActivity.class, bundle);
    }

    /**
     * Sends fragment 6 together with the title, catid, gid, share_url, url_image and content keys
     * to SpecialActivity.
     */
    public static void openSpecial(Context context, String catid, String gid, String shareUrl, String url_image, String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", 6);
        bundle.putString("title", title);
        bundle.putString("catid", catid);
        bundle.putString("gid", gid);
        bundle.putString("share_url", shareUrl);
        bundle.putString("url_image", url_image);
        bundle.putString("content", content);
        ActivityLauncher.startPageWithBundle(context, SpecialActivity.class, bundle);
    }

    /**
     * index is stored under id and url under title, with the picture array under pics.
     */
    public static void openPictureDetail(Context context, int index, String url, String[] pictures) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("pics", pictures);
        bundle.putString("title", url);
        bundle.putInt("id", index);
        ActivityLauncher.startPageWithBundle(context, PictureDetailActivity.class, bundle);
    }

    /**
     * Starts PostActivity for result, so act gets code back in onActivityResult. fid and type go
     * through startPageForResultWithExtras; act must not be null or that method throws.
     */
    public static void openPost(Activity act, int type, String fid, int code) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putInt("type", type);
        startPageForResultWithExtras(act, PostActivity.class, code, bundle);
    }

    /**
     * type is stored as an int under listtype.
     */
    public static void openMyShowList(Context context, String fid, String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        bundle.putInt("listtype", type);
        ActivityLauncher.startPageWithBundle(context, MyShowListActivity.class, bundle);
    }

    /**
     * Passes the post fields as separate extras: likecount and commentcount are ints and the rest
     * are strings. routeByCode's "20010" branch opens the same activity with only title, type=1
     * and url.
     */
    public static void openMyShowDetail(Context context, String tid, String fid, String message, String subject, String dateline, String video, String image, String uid, String headerimg, int likecount, int commentcount, String username) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("fid", fid);
        bundle.putString("message", message);
        bundle.putString("subject", subject);
        bundle.putString("dateline", dateline);
        bundle.putString("video", video);
        bundle.putString("image", image);
        bundle.putString("uid", uid);
        bundle.putString("headerimg", headerimg);
        bundle.putInt("likecount", likecount);
        bundle.putInt("commentcount", commentcount);
        bundle.putString("username", username);
        ActivityLauncher.startPageWithBundle(context, MyShowDetailActivity.class, bundle);
    }

    /**
     * Coordinates are passed as strings under x and y, with the address under addr.
     */
    public static void openMap(Context context, String x, String y, String addr) {
        Bundle bundle = new Bundle();
        bundle.putString("x", x);
        bundle.putString("y", y);
        bundle.putString("addr", addr);
        ActivityLauncher.startPageWithBundle(context, MapActivity.class, bundle);
    }

    /**
     * No extras; startPage applies NEW_TASK and CLEAR_TOP.
     */
    public static void openVodSearch(Context context) {
        ActivityLauncher.startPage(context, VodSearchActivity.class);
    }

    /**
     * id is stored under tid and bitrate as an int under fid; openAudioPlayer uses the same two
     * keys.
     */
    public static void openLivePlayer(Context context, String title, String id, int bitrate) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", id);
        bundle.putInt("fid", bitrate);
        bundle.putString("title", title);
        ActivityLauncher.startPageWithBundle(context, LivePlayerActivity.class, bundle);
    }

    /**
     * Same tid and fid keys as openLivePlayer, plus the background and logo urls under radio_bg
     * and radio_logo.
     */
    public static void openAudioPlayer(Context context, String id, int bitrate, String bgUrl, String logoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", id);
        bundle.putInt("fid", bitrate);
        bundle.putString("radio_bg", bgUrl);
        bundle.putString("radio_logo", logoUrl);
        ActivityLauncher.startPageWithBundle(context, AudioPlayerActivity.class, bundle);
    }

    /**
     * Opens CommonActivity with fragment 8. channelId carries id, start goes under btntitle and
     * end under bitrate. context.getString dereferences context, so a null one throws here, before
     * startPageWithBundle's own check.
     */
    public static void openProgramList(Context context, String title, String id, int start, int end) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment", 8);
        bundle.putString("title", context.getString(R.string.program_list));
        bundle.putString("title", title);
        bundle.putString("channelId", id);
        bundle.putInt("btntitle", start);
        bundle.putInt("bitrate", end);
        ActivityLauncher.startPageWithBundle(context, CommonActivity.class, bundle);
    }

    /**
     * type is stored as an int under video_type, with the share url and picture under share_url
     * and url_image.
     */
    public static void openVodList(Context context, String fid, String title, int type, String shareurl, String picurl) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        bundle.putInt("video_type", type);
        bundle.putString("share_url", shareurl);
        bundle.putString("url_image", picurl);
        ActivityLauncher.startPageWithBundle(context, VodListActivity.class, bundle);
    }

    /**
     * sharetitle is stored under fid and shareurl under tid. putParcelableArrayList and
     * putParcelable require Parcelable types, so both the vod list bean and the category info must
     * implement Parcelable for this to compile.
     */
    public static void openVodPlayer(Context context, VodListResponse.DataBean.CatInfo catInfo, ArrayList<VodListResponse.DataBean.VodlistBean> list, String shareurl, String sharetitle, boolean is_continue) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", sharetitle);
        bundle.putString("tid", shareurl);
        bundle.putParcelableArrayList("vodList", list);
        bundle.putParcelable("cat_info", catInfo);
        bundle.putBoolean("is_continue", is_continue);
        ActivityLauncher.startPageWithBundle(context, VodPlayerActivity.class, bundle);
    }

    /**
     * accessToken and userId pass through under keys of the same names.
     */
    public static void openFindPassword(Context context, String accessToken, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("accessToken", accessToken);
        bundle.putString("userId", userId);
        ActivityLauncher.startPageWithBundle(context, FindPasswordActivity.class, bundle);
    }

    /**
     * url and title pass through under keys of the same names.
     */
    public static void openService(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        ActivityLauncher.startPageWithBundle(context, ServiceActivity.class, bundle);
    }

    /**
     * token is stored under bindtoken and bindPhone under needbind.
     */
    public static void openBindNum(Context context, String token, String bindPhone) {
        Bundle bundle = new Bundle();
        bundle.putString("bindtoken", token);
        bundle.putString("needbind", bindPhone);
        ActivityLauncher.startPageWithBundle(context, BindNumActivity.class, bundle);
    }

    /**
     * 根据code打开对应的页面
     */
    public static void routeByCode(Context context, String title, String url_image, String url, String codepage) {
        // The shared bundle starts with only title, and most branches add their own keys to it
        // before starting. Branches "10013", "20003", "20009", the default and every login
        // redirect build their own bundle or start without extras.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // A switch on a String calls codepage.hashCode(), so a null codepage throws
        // NullPointerException. Any code not listed falls to the default and opens url in the
        // browser.
        switch (codepage) {
            case "10000":
                // Codes "10000", "10001", "10002", "10005", "10011" and "20010" are checked
                // against SessionStore first. A logged-out user gets LoginActivity with no extras,
                // so the requested code is not passed to the login screen.
                if (!SessionStore.isLoggedIn()) {
                    startPage(context, LoginActivity.class);
                } else {
                    // "10000", "10001" and "10002" all open ShakeCommonActivity and differ only in
                    // type_shake, which is 1, 27 and 26 respectively.
                    bundle.putInt("type_shake", 1);
                    startPageWithBundle(context, ShakeCommonActivity.class, bundle);
                }
                break;
            // For example, codepage "10001" with a logged-in session sends {title, type_shake=27};
            // logged out, the same call opens LoginActivity through startPage instead.
            case "10001":
                if (SessionStore.isLoggedIn()) {
                    bundle.putInt("type_shake", 27);
                    startPageWithBundle(context, ShakeCommonActivity.class, bundle);
                } else {
                    startPage(context, LoginActivity.class);
                }
                break;
            case "10002":
                if (SessionStore.isLoggedIn()) {
                    bundle.putInt("type_shake", 26);
                    startPageWithBundle(context, ShakeCommonActivity.class, bundle);
                } else {
                    startPage(context, LoginActivity.class);
                }
                break;
            case "10003":  //系统消息
                startPageWithBundle(context, SystemMSGActivity.class, bundle);
                break;
            case "10004":  //留言反馈
                startPageWithBundle(context, FeedbackActivity.class, bundle);
                break;
            case "10005":
                if (SessionStore.isLoggedIn()) {
                    startPageWithBundle(context, NativeWheelActivity.class, bundle);
                } else {
                    openLogin(context);
                }
                break;
            case "10006":
                startPageWithBundle(context, JoinActivity.class, bundle);
                break;
            case "10007":
                startPageWithBundle(context, UGCSendActivity.class, bundle);
                break;
            case "10008":  //卡券
                startPageWithBundle(context, CouponListActivity.class, bundle);
                break;
            case "10009":
                startPageWithBundle(context, VoteActivity.class, bundle);
                break;
            case "10010":
                startPageWithBundle(context, MyShowActivity.class, bundle);
                break;
            case "10011":
                if (SessionStore.isLoggedIn()) {
                    startPageWithBundle(context, ScratchActivity.class, bundle);
                } else {
                    startPage(context, LoginActivity.class);
                }
                break;
            case "10012":  //缴费
                // This branch uses startPage, so title is not sent and NEW_TASK and CLEAR_TOP
                // apply.
                startPage(context, PayActivity.class);
                break;
            case "10013":  //游戏
                // A fresh bundle1 carries only url, so the title in the shared bundle is not sent.
                // The StatService event is recorded after the start call, with a count of 1.
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", url);
                startPageWithBundle(context, GameActivity.class, bundle1);
                StatService.onEvent(context, "游戏", "点击游戏", 1);
                break;
            case "20003":
                // Through openBrowser, an empty url returns silently without a toast.
                openBrowser(context, title, url_image, url);
                break;
            case "20004":
                // "20004", "20006" and "20008" share one shape: title plus type=1 and url. Their
                // direct launchers (openFeedbackDetail, openJoinDetail, openCouponDetail) write
                // ids instead.
                bundle.putInt("type", 1);
                bundle.putString("url", url);
                startPageWithBundle(context, FeedbackDetailActivity.class, bundle);
                break;
            case "20006":
                bundle.putInt("type", 1);
                bundle.putString("url", url);
                startPageWithBundle(context, JoinDetailActivity.class, bundle);
                break;
            case "20008":
                bundle.putInt("type", 1);
                bundle.putString("url", url);
                startPageWithBundle(context, CouponDetailActivity.class, bundle);
                break;
            case "20009":  //投票
                // openVoteDetail builds its own bundle with type=1, title and url. Unlike
                // openVoteDetailByFid, it makes no empty-url check.
                openVoteDetail(context, title, url);
                break;
            case "20010":
                // A logged-in user gets MyShowDetailActivity with title, type=1 and url; a
                // logged-out user gets openLogin.
                if (SessionStore.isLoggedIn()) {
                    bundle.putInt("type", 1);
                    bundle.putString("url", url);
                    startPageWithBundle(context, MyShowDetailActivity.class, bundle);
                } else {
                    openLogin(context);
                }
                break;
            default:
                openBrowser(context, title, url_image, url);
        }
    }

    /**
     * Private; only routeByCode's "20009" branch calls it.
     */
    private static void openVoteDetail(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("title", title);
        bundle.putString("url", url);
        startPageWithBundle(context, VoteDetailActivity.class, bundle);
    }

    /**
     * fid is converted with String.valueOf, so fid 12 arrives as the string "12". An empty url
     * shows the empty_url toast and starts nothing.
     */
    public static void openVoteDetailByFid(Context ctx, int fid, String tid, String title, String url) {
        if (ctx == null) {
            throw new NullPointerException("Context is null, can't start other Activity");
        }

        if (Validator.isEmpty(url)) {
            ToastUtils.showToastRes(ctx, R.string.empty_url);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("fid", String.valueOf(fid));
        bundle.putString("tid", tid);
        startPageWithBundle(ctx, VoteDetailActivity.class, bundle);
    }

    /**
     * Sends fragment 15 to CommonActivity, with fid and title.
     */
    public static void openCommonFragmentWithFid(Context context, String title, String fid) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("fid", fid);
        bundle.putInt("fragment", 15);
        ActivityLauncher.startPageWithBundle(context, CommonActivity.class, bundle);
    }

    /**
     * tid is stored under fid and compereId under tid.
     */
    public static void openCompereTieDetail(Activity article_compereList, String compereId, String tid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", tid);
        bundle.putString("tid", compereId);
        ActivityLauncher.startPageWithBundle(article_compereList, CompereTieDetailActivity.class, bundle);
    }

    /**
     * nid is stored under fid, next to title.
     */
    public static void openCompereDetailTieList(Activity article_compereList, String title, String nid) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", nid);
        bundle.putString("title", title);
        ActivityLauncher.startPageWithBundle(article_compereList, CompereDetailTieListActivity.class, bundle);
    }

    /**
     * No extras; startPage applies NEW_TASK and CLEAR_TOP.
     */
    public static void openNewsSearch(Context context) {
        ActivityLauncher.startPage(context, NewsSearchActivity.class);
    }

    /**
     * count is stored under type and fragment is 7. The title comes from the
     * title_activity_comment resource, so a null context throws at getString, before
     * startPageWithBundle's check.
     */
    public static void openCommentPage(Context context, String catid, String gid, int count) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", context.getString(R.string.title_activity_comment));
        bundle1.putString("catid", catid);
        bundle1.putString("gid", gid);
        bundle1.putInt("type", count);
        bundle1.putInt("fragment", 7);
        ActivityLauncher.startPageWithBundle(context, CommonActivity.class, bundle1);
    }

    /**
     * Before starting, this removes the audio service's floating view when a service exists, then
     * calls release2 on the shared VideoPlayManager. The url becomes the file path of a
     * Pano360ConfigBundle, which starts its own embedded activity. No Bundle helper or forward
     * transition from this class is involved.
     */
    public static void openVrPlayer(Context context, String url) {
        AudioService audioService = ServiceHolder.getAudioService();
        if (audioService != null) {
            audioService.removeFloatView(true);
        }
        VideoPlayManager.getInstance().release2();
        Pano360ConfigBundle.newInstance().setFilePath(url)
                .setMimeType(513)
                .setPlaneModeEnabled(false)
                .setRemoveHotspot(false)
                .startEmbeddedActivity(context);
    }

    /**
     * The title, catid, gid, share_url, url_image and content keys pass through unchanged to
     * SubscriptionDetailActivity.
     */
    public static void openSubscriptionDetail(Context context, String title, String catId, String gid, String shareUrl, String url_image, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("catid", catId);
        bundle.putString("gid", gid);
        bundle.putString("title", title);
        bundle.putString("share_url", shareUrl);
        bundle.putString("url_image", url_image);
        bundle.putString("content", content);
        ActivityLauncher.startPageWithBundle(context, SubscriptionDetailActivity.class, bundle);
    }

    /**
     * catId is stored under id, the only extra.
     */
    public static void openSubscriptionDetailStandard(Context context, String catId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", catId);
        ActivityLauncher.startPageWithBundle(context, SubscriptionDetailActivityStandard.class, bundle);
    }


    /**
     * shareurl is stored under url_image and description under content.
     */
    public static void openMudu(Context context, String title, String url, String id, String shareurl, String description) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("id", id);
        bundle.putString("url_image", shareurl);
        bundle.putString("content", description);
        ActivityLauncher.startPageWithBundle(context, MuduActivity.class, bundle);
    }

    /**
     * urlList is sent as a parcelable list under ad_list, and position is passed as is.
     */
    public static void openImageViewer(Context context, ArrayList<AdResponse.AdsBean> urlList, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ad_list", urlList);
        bundle.putInt("position", position);
        startPageWithBundle(context, ImageActivity.class, bundle);
    }

    /**
     * functionName is stored under function_name, the only extra.
     */
    public static void openQrScanner(Context context, String functionName) {
        Bundle bundle = new Bundle();
        bundle.putString("function_name", functionName);
        startPageWithBundle(context, QrScannerActivity.class, bundle);
    }

}
