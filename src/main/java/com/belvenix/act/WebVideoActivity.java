/*
 * Hosts a web page fragment with an optional comment bar, a share button and a subscribe toggle,
 * all configured from intent extras, plus a video player created on demand. initViews reads the
 * extras, caches the screen size, sets up the title bar and then shows the fragment, and
 * onNewIntent repeats the extras and fragment steps for a new intent. A PlayWebVideoEvent from the
 * event bus is passed through a handler that holds the activity weakly, and playVideo then swaps
 * in a fresh player. Lifecycle callbacks pause, resume and release the player and start or stop
 * comment location.
 */
package com.belvenix.act;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseActivity;
import com.belvenix.config.AppConfig;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.PlayWebVideoEvent;
import com.belvenix.entity.event.RefreshSubStateEvent;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.devlin_n.videoplayer.controller.StandardVideoController;
import com.devlin_n.videoplayer.player.IjkVideoView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class WebVideoActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.comment)
    CommentLayout commentLayout;
    @Bind(R.id.player_container)
    FrameLayout playerContainer;
    @Bind(R.id.content)
    FrameLayout mLayoutContent;

    private String url;
    private String title;
    private String pageTitle;
    private boolean hideFav;

    private String catId;// 分类id
    private String gid;// 内容id
    private int type;

    private String shareUrl;
    private String imageUrl;
    private String content;

    private X5WebViewFragment webViewFragment;
    private int showComment;
    private boolean locationStarted;

    private IjkVideoView videoPlayer;
    /**
     * Messages with what 0 carry a video URL string in obj, and any other what value is ignored.
     */
    private Handler handler = new PlayHandler(WebVideoActivity.this);
    /**
     * Being static, the handler holds no implicit reference to the activity, and a message that
     * arrives after the activity is gone is dropped because get() returns null.
     */
    private static class PlayHandler extends Handler {
        private final WeakReference<WebVideoActivity> activityRef;

        PlayHandler(WebVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebVideoActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0: {
                        activity.playVideo((String) msg.obj);
                        break;
                    }

                }
            }
        }
    }

    /**
     * The old player is released and removed before a new one is made, so the container holds at
     * most one player. The title shown is whatever the last loadArguments call left in title.
     */
    public void playVideo(String videoUrl) {
        if (videoPlayer != null) {
            videoPlayer.release();
            playerContainer.removeView(videoPlayer);
        }
        videoPlayer = new IjkVideoView(this);

        // Width is AppConfig.screenWidth and height is 9/16 of it in integer math, for example 1080
        // gives 607. It relies on initViews having already filled screenWidth.
        videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenWidth * 9 / 16));
        playerContainer.addView(videoPlayer);

        StandardVideoController controller = new StandardVideoController(this);
        controller.setLive(true);

        videoPlayer.setTitle(title)
                .setUrl(videoUrl)
                .setVideoController(controller)
                .start();
    }

    /**
     * With no extras it returns and leaves every field unchanged. Keys read only when present keep
     * their earlier values otherwise, while catid, gid, showComment, type and the subscription
     * extras are always read and become null, 0 or false when missing.
     */
    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) {
            return;
        }

        // page_title takes precedence, and title only sets the window title when pageTitle is
        // empty. For example, page_title "A" with title "B" shows "A", while "B" is still used for
        // the player and sharing.
        if (bundle.containsKey("page_title")) {
            pageTitle = bundle.getString("page_title");
            setTitle(pageTitle);
        }

        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
            if (TextUtils.isEmpty(pageTitle)) {
                setTitle(title);
            }
        }


        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        if (bundle.containsKey("url_image")) {
            imageUrl = bundle.getString("url_image");
        }

        if (bundle.containsKey("content")) {
            content = bundle.getString("content");
        }
        // content falls back to title, and shareUrl falls back to url, whenever the key is missing
        // or its value is empty.
        if (TextUtils.isEmpty(content)) {
            content = title;
        }

        if (bundle.containsKey("share_url")) {
            shareUrl = bundle.getString("share_url");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }


        catId = bundle.getString("catid");// 分类id
        gid = bundle.getString("gid");// 内容id
        showComment = bundle.getInt("showComment");
        type = bundle.getInt("type");
        hideFav = bundle.getBoolean("hide_fav", false);

        // These fields are declared further down, and initViews reads them to decide on the share
        // button and the subscribe icon.
        isFromSub = bundle.getBoolean("is_from_sub");
        isSub = bundle.getBoolean("is_sub");
        subCatId = bundle.getString("sub_catid");
        subGid = bundle.getString("sub_gid");
        hideShare = bundle.getBoolean("hide_share");
    }

    @Override
    protected void initViews() {
        super.initViews();

        requestRegisterEvent();

        // This must run before the checks below, because showComment, hideShare and isFromSub are
        // read right after it.
        loadArguments();

        // This runs only while screenWidth is not positive, so the display width and height are
        // captured once and reused.
        if (AppConfig.screenWidth <= 0) {
            AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
            AppConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
        }

        // Only the exact value 1 shows the bar, so a missing extra, read as 0, hides it. The
        // comment count also defaults to 0.
        if (showComment == 1) {// 显示评论
            commentLayout.setContentInfo(catId, gid);

            int count = getIntent().getIntExtra("count", 0);
            commentLayout.setCommentCount(count);
            commentLayout.hideFontButton();
            commentLayout.setOnCommentIconClickLinstener(() -> openComments());
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        showActionBarBack();
        if (!hideShare) {
            setTitleBarRight(R.drawable.ic_share, this::shareContent);
        }

        if (isFromSub) {
            // secondIcon has to be set here because the subscribe and unsubscribe callbacks
            // enable, disable and change it. The first image reflects the is_sub extra.
            secondIcon = getSccondIcon();
            setSecondRightIcon(isSub ? R.drawable.ic_subcribed : R.drawable.ic_action_sub);
            setSecondRightAction(this::toggleSubscribe);
        }

        showWebFragment();
    }

    private void openComments() {
        ActivityLauncher.openCommentPage(this, catId, gid, 0);
    }

    //分享内容
    private void shareContent(View view) {
        if (hideFav) {
            ShareDialogHelper.showShareDialog(this, shareUrl, imageUrl, title, content);
        } else {
            ShareDialogHelper.showShareDialogStyled(this, shareUrl, imageUrl, title, content, gid, catId, type);
        }
    }

    /**
     * The request is chosen by the current isSub, which changes only in a successful response, so
     * each tap sends the opposite of the last confirmed state.
     */
    private void toggleSubscribe(final View unused) {

        if (isSub) {
            unsubscribe();
        } else {
            subscribe();
        }
    }

    /**
     * Each call builds a new fragment and replaces whatever is in fragment_container, which lets
     * onNewIntent swap in the page for the new url. The tips overlay appears only in the weinan
     * flavor while the news_tips flag is not set.
     */
    private void showWebFragment() {
        webViewFragment = X5WebViewFragment.newInstanceWithCategory(catId, gid, url, title);
        replaceFragment(R.id.fragment_container, webViewFragment);

        if (BuildFlavor.isWeinanFlavor() && !PrefsHelper.getBoolean3(this, "com.belvenix.weinan.PRE", "news_tips")) {
            // It is inflated against mLayoutContent for layout params but not attached, then added
            // by hand so dismissNewsTips can remove this exact view.
            View root = LayoutInflater.from(this).inflate(R.layout.layout_news_tips, mLayoutContent, false);
            root.setOnClickListener(v -> dismissNewsTips(root, v));
            mLayoutContent.addView(root);
        }
    }

    /**
     * It writes news_tips as true under the same preference name and key that showWebFragment
     * checks. The v parameter is not used.
     */
    private void dismissNewsTips(View root, View v) {
        mLayoutContent.removeView(root);
        PrefsHelper.putBoolean(this, "com.belvenix.weinan.PRE", "news_tips", true);
    }

    private boolean isSub;
    private ImageView secondIcon;
    private boolean isFromSub;
    private String subCatId, subGid;
    private boolean hideShare;

    private void subscribe() {
        // When not logged in, it opens login and sends nothing, leaving isSub and the icon as they
        // were.
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(this);
            return;
        }

        ApiRequests.collectNews(this, subGid, subCatId,
                8, new JsonResponseHandler<BaseResponse>(
                        BaseResponse.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The icon stays disabled while the request is in flight, so repeated taps
                        // cannot start a second request, and onFinish enables it again.
                        secondIcon.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        secondIcon.setEnabled(true);
                        // It posts isSub as it stands when onFinish runs, so other listeners can
                        // update their subscription state.
                        EventBus.getDefault().post(new RefreshSubStateEvent(isSub));
                    }

                    @Override
                    public void onParsed(BaseResponse data) {
                        super.onParsed(data);

                        // Only a non-null response with status "ok" switches the icon and the
                        // flag. Anything else leaves both unchanged.
                        if (data != null && "ok".equals(data.status)) {
                            secondIcon.setImageResource(R.drawable.ic_subcribed);
                            isSub = true;
                        }
                    }
                });
    }

    /**
     * This mirrors subscribe but sends only subGid, and on success it shows the unsubscribed icon
     * and clears isSub.
     */
    private void unsubscribe() {
        if (!SessionStore.isLoggedIn()) {
            ActivityLauncher.openLogin(this);
            return;
        }

        ApiRequests.deleteCollectedNews(this, subGid,
                new JsonResponseHandler<BaseResponse>(BaseResponse.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        secondIcon.setEnabled(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        secondIcon.setEnabled(true);
                        EventBus.getDefault().post(new RefreshSubStateEvent(isSub));
                    }

                    @Override
                    public void onParsed(BaseResponse data) {
                        super.onParsed(data);

                        if (data != null && "ok".equals(data.status)) {
                            secondIcon.setImageResource(R.drawable.ic_action_sub);
                            isSub = false;
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // locationStarted records that startLocation ran, so onStop stops only what was started,
        // and the flag is reset so the next onStart can start it again.
        if (showComment == 1) {
            commentLayout.startLocation();
            locationStarted = true;
        }
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (locationStarted) {
            commentLayout.stopLocation();
            locationStarted = false;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when the fragment exists, its handleBackPressed
        // returns true, and there is either no player or the player does not consume the press.
        // With no fragment, this method does nothing.
        if (webViewFragment != null && webViewFragment.handleBackPressed()
                && (videoPlayer == null || !videoPlayer.onBackPressed())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // It is skipped when no video was ever played, since videoPlayer stays null until
        // playVideo runs.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_video;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the web fragment once it has been created.
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With comments enabled, landscape hides the bar and portrait shows it again, while any
        // other orientation value leaves it as it is.
        if (showComment == 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                commentLayout.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                commentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessagePlayVideo(PlayWebVideoEvent event) {
        // Rather than calling playVideo inside event dispatch, this queues a message so playVideo
        // runs on a later pass of the main loop.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = event.videoUrl;
        handler.sendMessage(message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because loadArguments reads getIntent(); without it, the old
        // extras would be read again.
        setIntent(intent);
        loadArguments();
        showWebFragment();
    }

    @Override
    public void finish() {
        // If no running task has MainActivity as its base, MainActivity is started before this
        // activity finishes.
        if (!isMainActivityInTask()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    private boolean isMainActivityInTask() {
        Intent intent = new Intent(this, MainActivity.class);
        // The result is false when MainActivity cannot be resolved, when there is no
        // ActivityManager, or when none of up to 10 running tasks from getRunningTasks has it as
        // the base activity.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName != null) {
            final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(10)) {
                    if (task.baseActivity.equals(componentName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing engine is notified before the super call, the same order used in
        // onPostResume, onStart and onStop.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
