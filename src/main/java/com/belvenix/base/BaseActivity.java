/*
 * Supplies the shared behaviour every page extends. onCreate inflates the layout from
 * getContentView, sets up the title bar, binds views with ButterKnife and registers a receiver for
 * the app-wide finish broadcast. It then calls the initViews, setPresenter and initData hooks that
 * subclasses override. The title bar helpers look up R.id.titlebar again on each call and do
 * nothing when the layout has none. A static appInForeground flag is cleared in onStop and set in
 * onResume, so the first page resumed after the app returns from the background wakes the audio
 * and list-play services, and onDestroy releases the receiver, the optional EventBus registration
 * and the view bindings.
 */
package com.belvenix.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belvenix.act.MainActivity;
import com.belvenix.app.MyApplication;
import com.belvenix.e.permission.PermissionRequest;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.util.AppStateUtil;
import com.belvenix.util.AppUtil2;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PageTracker;
import com.belvenix.fragment.media.ListPlayServiceManager;
import com.belvenix.service.AudioService;
import com.belvenix.service.AudioServiceManager;
import com.belvenix.service.ListPlayService;
import com.belvenix.weinan.R;
import com.belvenix.widget.TitleBar;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for all pages. The order in onCreate matters: the layout must exist before the title bar
 * lookup, initViews builds the views the presenter reports to, and initData runs last.
 */
@SuppressLint("Registered")
public class BaseActivity extends SwipeBackActivity {
    /**
     * Static, so one Handler serves every page; its only use here is scheduling the delayed
     * process exit in FinishAppReceiver.
     */
    private static final Handler handler = new Handler();
    /**
     * Shared by all pages and false at start, so the very first onResume in the process also takes
     * the foreground branch.
     */
    public static boolean appInForeground; // 应用是否在活动状态
    protected TitleBar titleBar;
    /**
     * Set only by requestRegisterEvent; onDestroy unregisters from EventBus only when it is true.
     */
    protected boolean eventBusEnabled = false;
    /**
     * Overwritten in onPostCreate with getStatusBarColor(), so this initial value is replaced once
     * onCreate has finished.
     */
    protected int statusBarColor = R.color.theme_color;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses choose the layout by overriding getContentView, and every later step searches
        // this layout.
        setContentView(getContentView());

        initTitleBar();

        // Must come after setContentView so the generated binder can find the views; a required
        // view missing from the layout makes bind throw.
        ButterKnife.bind(this);

        // Repeats the title bar lookup and wires the bar's left action to onNavBackClick.
        initTitleBarActions();

        // Each page registers its own receiver, so one ACTION_FINISH_APP broadcast reaches every
        // page still alive.
        registerFinishReceiver();

        initViews();

        // Runs before initData, so data loading started there can report through a presenter that
        // is already attached.
        attachPresenter();

        initData();
    }

    /**
     * When the layout has a title bar, lays the window out under the status bar and sets the title
     * background. Pages without R.id.titlebar keep the default window insets.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = getWindow().getDecorView();
                // 系统版本为5.0及以上时使用沉浸式状态栏
                decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                    // Lets the decor view apply the insets as usual, then passes on a copy whose
                    // top inset is zero so content starts under the status bar. For example, left
                    // 0, top 72, right 0, bottom 96 becomes 0, 0, 0, 96.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(defaultInsets.getSystemWindowInsetLeft(), 0,
                            defaultInsets.getSystemWindowInsetRight(), defaultInsets.getSystemWindowInsetBottom());
                });
                // Asks for a fresh inset pass so the new listener applies to the current layout.
                ViewCompat.requestApplyInsets(decorView);

            } else {
                // Below API 21 the title bar adjusts itself for the status bar instead.
                titleBar.fitSystemWindow();
            }

            if ("app_weinan".equals("app_weinan")) {
                titleBar.setTitleBarBackground(R.drawable.shap_wn_title_bg);
            }
        }
    }

    /**
     * setPresenter is a factory hook: a subclass returns its presenter, while the base returns
     * null and nothing is attached.
     */
    private void attachPresenter() {
        BasePresenter presenter = setPresenter();
        // The isAttached check prevents a second attach when the presenter is already attached.
        // The presenter attaches the view it was built with, which is this page.
        if (presenter != null && !presenter.isAttached()) {
            presenter.attachCurrentView();
        }
    }

    protected void initData() {}

    protected void initViews() {}

    /**
     * Runs after onCreate, so the status bar colour a subclass chooses through getStatusBarColor
     * is applied after the layout is set up.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        statusBarColor = getStatusBarColor();
        setStatusBarColor2(statusBarColor);
    }

    /**
     * Default page status bar colour; ImageActivity overrides it with black.
     */
    protected int getStatusBarColor() {
        return android.R.color.transparent;
    }

    protected int getContentView() {
        return R.layout.activity_base;
    }

    public BasePresenter setPresenter() {
        return null;
    }

    /**
     * Teardown mirrors onCreate: it releases the finish receiver, the optional EventBus
     * registration and the ButterKnife bindings.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if(null != finishAppReceiver) {
            unregisterReceiver(finishAppReceiver);
            finishAppReceiver = null;
        }
        if (eventBusEnabled) EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 设置状态栏醒目颜色
     *
     * @param colorId 颜色id
     */
    public void setStatusBarColor2(int colorId) {
        // Window.setStatusBarColor exists only from API 21, so older versions keep the system
        // colour; colorId is a resource id resolved through ContextCompat.
        if (Build.VERSION.SDK_INT >= 21) {
            int color = ContextCompat.getColor(this, colorId);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Android calls this only for pages that declare they handle orientation changes themselves;
     * other pages are recreated instead.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape makes the page full screen: the title bar is hidden, swipe-back is turned
            // off and the status bar turns black.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideTitleBar();
            setSwipeBackEnable(false); // 禁用侧滑返回
            setStatusBarColor2(android.R.color.black);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 退出全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showTitleBar();
            if(!(this instanceof MainActivity)) { // MainActivity不启用侧滑返回
                setSwipeBackEnable(true); // 启用侧滑返回
            }
            // Restores the page's own colour by asking getStatusBarColor() again.
            setStatusBarColor2(getStatusBarColor());
        }
    }

    /**
     * 程序从后台回到前台时的处理
     */
    @Override protected void onResume() {
        super.onResume();
        PageTracker.onResume(this); // 页面采集

        // Only the first page resumed after onStop cleared the flag runs this branch; moving
        // between pages inside the app leaves the flag true.
        if (!appInForeground) {
            // Both services are fetched from static managers and can be null, so each one is
            // checked before use.
            AudioService audioService = AudioServiceManager.getAudioService();
            if (audioService != null) {
                audioService.onAppForeground();
            }

            ListPlayService listPlayService = ListPlayServiceManager.getListPlayService();
            if (listPlayService != null) {
                listPlayService.resumeFloatView();
            }
            // Set after the service calls, so pages resumed later skip them until the app goes to
            // the background again.
            appInForeground = true; // 重置前后台标识
            DebugLog.logInfoTagged("ACTIVITY", "程序从后台唤醒");
        }
    }

    @Override protected void onPause() {
        super.onPause();
        PageTracker.onPause(this); // 页面采集
    }

    @Override protected void onStop() {
        super.onStop();

        // Clears the flag only when the whole app has left the foreground, not when one page is
        // merely covered by another.
        boolean isAppForeground = AppStateUtil.isAppForeground(this);
        if(!isAppForeground) {
            appInForeground = false;
            DebugLog.logInfoTagged("ACTIVITY", "程序进入后台");
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the static PermissionRequest dispatcher so requests made through
        // it receive their answers.
        PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //region ================================toolBar============================

    public void requestRegisterEvent() {
        // The same flag guards unregister in onDestroy.
        eventBusEnabled = true;
        // EventBus register throws when the page declares no subscriber methods, so only pages
        // that have them should call this.
        EventBus.getDefault().register(this);
    }

    public void initTitleBarActions() {
        // Every title bar helper below repeats this lookup instead of relying on the field, so it
        // acts on whatever view currently has R.id.titlebar and does nothing when there is none.
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.showLeftAction();
            // The tap is routed to onNavBackClick rather than to finish directly.
            titleBar.setLeftAction(v -> onNavBackClick(v));
        }
    }

    public void showActionBarBack() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.showLeftAction();
        }
    }

    public void hideActionBarBack() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.hideLeftAction();
        }
    }
    /**
     * Declared final, so subclasses can change back-tap behaviour only by overriding
     * doSomethingBeforeBack.
     */
    final void onNavBackClick(View v) {
        // A subclass returns true from doSomethingBeforeBack to consume the title-bar back tap
        // instead of closing.
        if (!doSomethingBeforeBack()) finish();
    }

    /**
     * 留给子类实现的 返回键拦截处理。
     */
    public boolean doSomethingBeforeBack() {
        // The default false lets the title-bar back tap close the page.
        return false;
    }

    /**
     * 设置标题
     *
     * @param titleId 标题文字id
     */
    @Override public void setTitle(int titleId) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setTitle(titleId);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    @Override public void setTitle(CharSequence title) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * 设置自定义View布局
     *
     * @param customView 自定义View
     */
    public void setCustomView(View customView) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setCustomLayout(customView);
        }
    }

    /**
     * 添加菜单图片和点击事件
     *
     * @param resId         图片资源id
     * @param clickListener 点击监听
     */
    public void addMenuAction(int resId, View.OnClickListener clickListener) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.addMenuAction(resId, clickListener);
            // Adding an action also makes the menu area visible.
            titleBar.showMenuActions();
        }
    }

    public void setRightIcon(int resId) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setRightIcon(resId);
        }
    }

    public void setTitleBarRight(int resId, View.OnClickListener onClickListener) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setRightAction(resId, onClickListener);
        }
    }

    public void hideTitleBarRightIcon() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.clearRightAction();
        }
    }

    /**
     * 标题栏右侧文字按钮
     *
     * @param resId           文字资源id
     * @param onClickListener 点击监听
     */
    public void setRightTextAndAction(int resId, View.OnClickListener onClickListener) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setRightText(resId, onClickListener);
        }
    }

    /**
     * 标题栏右侧第二个图标，没有标题栏时为null
     */
    public ImageView getSccondIcon() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        return titleBar != null ? titleBar.getSecondRightIcon() : null;
    }

    public void setSecondRightIcon(int resId) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setSecondRightIcon(resId);
        }
    }

    public void setSecondRightAction(View.OnClickListener onClickListener) {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setSecondRightAction(onClickListener);
        }
    }

    public void hideTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            // GONE removes the bar from the layout, so the content takes its space until
            // showTitleBar makes it visible again.
            titleBar.setVisibility(View.GONE);
        }
    }

    public void resetTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.reset();
        }
    }

    public void showTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the last looked-up value without searching again; it is null when the layout has no
     * title bar.
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }
    //endregion

    //region 广播Receiver

    private FinishAppReceiver finishAppReceiver;
    /**
     * An inner class, so onReceive can finish the page that registered it.
     */
    public class FinishAppReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            // Every registered page finishes and each one schedules its own exit 300 ms later; the
            // first exit to run ends the process.
            if("ACTION_FINISH_APP".equals(intent.getAction())) {
                finish();
                // 延迟结束进程
                handler.postDelayed(() -> {
                    System.exit(0);
                }, 300L);
            }
        }
    }

    private void registerFinishReceiver() {
        finishAppReceiver = new FinishAppReceiver();
        // The filter uses the same action string that onReceive checks and that exitApp
        // broadcasts.
        IntentFilter filter = new IntentFilter("ACTION_FINISH_APP");
        registerReceiver(finishAppReceiver, filter);
    }
    //endregion

    //region 复合方法

    @Override
    public void finish() {
        // overridePendingTransition takes effect only when called right after finish, hence this
        // order.
        super.finish();
        // 页面切换动画
        if(!(this instanceof MainActivity)) { // MainActivity不使用切换动画
            overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
        }
    }

    /**
     * 发送结束应用广播
     */
    public void exitApp() {
        // Reaches every page's FinishAppReceiver, which closes all pages and then the process.
        AppUtil2.sendBroadcast(MyApplication.getInstance(), "ACTION_FINISH_APP");
    }

    // 往activity上添加fragment
    public void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // but the change can be lost if the page is later recreated. The layout must contain
        // R.id.fragment_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    // 往activity上添加fragment
    public void replaceFragment(int containerResId, Fragment fragment) {
        // Same commit behaviour as above, for a container the caller names.
        getSupportFragmentManager().beginTransaction().replace(containerResId, fragment).commitAllowingStateLoss();
    }
    //endregion

    protected Activity getMyActivity() {
        // The qualified this lets lambdas and inner classes reach the page itself.
        return BaseActivity.this;
    }
}
