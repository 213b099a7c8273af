/*
 * Runs the app's home screen: a bottom menu grid whose positions index a fixed list of five
 * content fragments, one of which is shown at a time in the content frame. The presenter fills the
 * grid through showMenuItems, and a tap runs onMenuItemClick, which flips the selected flags,
 * swaps the visible fragment and retitles the bar. currentPosition and the shop flag go into saved
 * state and are replayed through onMenuItemClick on restore. Event-bus handlers update unread dots
 * and ask for overlay permission, and the back key exits only on a second press within two
 * seconds.
 */
package com.belvenix.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.config.AppConfig;
import com.belvenix.entity.MainMenuItem;
import com.belvenix.entity.event.MessageCountChangeEvent;
import com.belvenix.entity.event.ShowFloatRadioBarEvent;
import com.belvenix.fragment.hudong.HudongFragment;
import com.belvenix.fragment.me.MeFragment;
import com.belvenix.fragment.media.MediaFragment;
import com.belvenix.fragment.media.VideoPlayManager;
import com.belvenix.fragment.news.NewsFragment;
import com.belvenix.fragment.service.ServiceFragment;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.MainMenuPresenter;
import com.belvenix.contract.MainMenuView;
import com.belvenix.presenter2.MainMenuPresenterImpl;
import com.belvenix.service.ServiceHolder;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.devlin_n.videoplayer.player.IjkVideoManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class MainActivity extends BaseActivity implements MainMenuView ,TraceFieldInterface {

    private MainMenuPresenter viewHost;

    @Bind(R.id.gv_menu)
    GridView gvMenu;

    private SimpleListAdapter<MainMenuItem> menuAdapter;
    /**
     * Activity-side copy of the menu entries whose selected flags selectMenuItem toggles;
     * positions line up with the grid and with the fragments list.
     */
    private List<MainMenuItem> menuItems = new ArrayList<>();
    /**
     * Index of the highlighted menu item; it starts at 0 because initFragments shows fragment 0
     * first.
     */
    private int selectedPosition = 0;

    /**
     * Holds, in order, the news, media, interaction, service and me fragments; a grid position is
     * used directly as an index into this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Time in ms of the last back press that did not exit; 0 means there has been none yet.
     */
    private long lastBackPressTime;
    private View customTitleView;
    /**
     * Tab index written to saved state; onMenuItemClick sets it to each newly chosen position.
     */
    private int currentPosition=0;
    private NewsFragment newsFragment;
    private boolean shopOpened;
    /**
     * Number of exits made while shopOpened was true, kept in preferences so it survives restarts.
     */
    private int exitPressCount;
    @Bind(R.id.iv_bottom_bg)
    ImageView ivBottomBg;

    @Override
    public BasePresenter setPresenter() {
        return new MainMenuPresenterImpl(this,this);
    }

    @Override
    public void setViewHost(MainMenuPresenter presenter) {
        this.viewHost = presenter;
    }

    private void initTitleBar() {
        hideActionBarBack();
        setTitle(R.string.app_name);
        updateTitleBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the menu grid focus each time the screen comes back to the foreground.
        gvMenu.requestFocus();
    }

    private void updateTitleBar() {
        // the home title always uses style 0
        switch (0) {
            case 0:
                // Inflated once and reused on later calls, such as each return to tab 0.
                if (customTitleView == null) {
                    customTitleView = LayoutInflater.from(this).inflate(R.layout.layout_home_title, titleBar, false);
                }
                setCustomView(customTitleView);
                // The right side of the bar is cleared first so repeated calls leave a single
                // search button.
                if (BuildFlavor.isWeinanFlavor()) {
                    getTitleBar().clearRightViews();
                    getTitleBar().addRightImageButton(R.drawable.ic_news_search, view -> onTitleSearchClick(view));
                }
                break;
            case 1:
                if (customTitleView == null) {
                    customTitleView = LayoutInflater.from(this).inflate(R.layout.layout_home_title_logo, titleBar, false);
                }
                setCustomView(customTitleView);
                break;
            case 2:
                setTitle(R.string.app_name);
                getTitleBar().resetTitleViews();
                break;
            case 3:
                if (customTitleView == null) {
                    customTitleView = LayoutInflater.from(this).inflate(R.layout.layout_home_left_title, titleBar, false);
                }
                getTitleBar().setCustomLayoutLeft(customTitleView);
                setTitle("");
                break;
        }
    }

    private void onTitleSearchClick(View view) {
        ActivityLauncher.openNewsSearch(this);
    }

    @Override
    public void onBackPressed() {
        // The news fragment gets first claim on the back key; if it handles the press, the exit
        // logic is skipped.
        if (newsFragment.handleBackPressed()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Exit needs a second press within 2000 ms: a press at 10000 stores the time and shows a
        // toast, one at 11500 (gap 1500) exits, while one at 12500 (gap 2500) only starts a new
        // window. The > 0 check keeps the first press from being compared against the unset 0.
        if (lastBackPressTime > 0 && currentTime - lastBackPressTime < 2000) {
            if (shopOpened) {
                exitPressCount += 1;
                // Stored under key count in the same preference file that initViews reads at
                // start.
                PrefsHelper.putInt(MainActivity.this, "com.belvenix.weinan.PRE", "count", exitPressCount);
            }
            exitApp();
            return;
        }
        lastBackPressTime = currentTime;
        Toast.makeText(this, getString(R.string.double_click_to_quit), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMenuItems(List<MainMenuItem> menuItems) {
        // The activity list and the adapter are both refilled from the same incoming list, so
        // their items line up by position.
        this.menuItems.clear();
        this.menuItems.addAll(menuItems);
        menuAdapter.clear();
        menuAdapter.addAll(menuItems);
    }

    private void selectMenuItem(int position) {
        // Positions at or past the list size are ignored, leaving flags and selectedPosition
        // unchanged. The old item is cleared before the new one is set, so only one item stays
        // marked; reloading the adapter redraws both.
        if (menuItems.size() > position) {
            menuItems.get(selectedPosition).selected = false;
            menuItems.get(position).selected = true;
            selectedPosition = position;
            menuAdapter.clear();
            menuAdapter.addAll(menuItems);
        }
    }

    @Override
    protected void initViews() {
        ServiceHolder.setMainActivity(this);
        VideoPlayManager.getInstance().setActivity(this);
        requestRegisterEvent();
        fragmentManager = getSupportFragmentManager();
        initTitleBar();
        setSwipeBackEnable(false);
        // Each grid cell shows a title and an icon chosen by the item's selected flag, plus an
        // unread dot.
        menuAdapter = new SimpleListAdapter<MainMenuItem>(this, R.layout.item_main_menu) {
            @Override
            protected void bindItem(ViewHolderHelper helper, MainMenuItem item) {
                TextView tvTitle = (TextView) helper.getView(R.id.item_tv_title);
                bindTitle(tvTitle, item);
                ImageView imageView = (ImageView) helper.getView(R.id.item_iv_icon);
                imageView.setImageResource(item.selected ? item.iconSelected : item.icon);
                // Items without a title get an icon one fifth of the screen width wide and 48 dp
                // high; on a screen 1080 px wide that is 216 px.
                if (TextUtils.isEmpty(item.title)) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams((MainActivity.this.getResources().getDisplayMetrics().widthPixels/5), DensityUtils.dp2px(MainActivity.this, 48.0F));
                    imageView.setLayoutParams(iconParams);
                }
                String iconUrl = item.selected ? item.selectedIcon : item.unselectedIcon;
                // A non-empty remote icon URL is loaded over the resource icon just set, again
                // picked by the selected flag.
                if (!TextUtils.isEmpty(iconUrl)) {
                    Glide.with(MainActivity.this).load(iconUrl).into(imageView);
                }
                // The unread dot shows only for a positive count, so 0 or a negative value hides
                // it.
                helper.setVisible(R.id.v_unread, item.msgCount > 0);
            }

            private void bindTitle(TextView tvTitle, MainMenuItem item) {
                tvTitle.setText(item.title);
                if (item.selected) {
                    if (BuildFlavor.isWeinanFlavor()) {
                        // Selected titles on this flavor are painted with an orange gradient
                        // spanning the view's current width.
                        LinearGradient shader = new LinearGradient(0, 0, tvTitle.getWidth(), 0,
                                Color.parseColor("#eb952f"),
                                Color.parseColor("#e74a05"),
                                Shader.TileMode.CLAMP);
                        tvTitle.getPaint().setShader(shader);
                    } else {
                        tvTitle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.tab_color));
                    }
                } else {
                    int unselectedColor = ContextCompat.getColor(MainActivity.this, R.color.tv_desc_color);
                    if (BuildFlavor.isWeinanFlavor()) {
                        // A zero-length gradient with the same color at both ends replaces any
                        // gradient left on a reused view's paint, so an unselected title draws in
                        // the unselected color.
                        LinearGradient shader = new LinearGradient(0, 0, 0, 0,
                                unselectedColor,
                                unselectedColor,
                                Shader.TileMode.CLAMP);
                        tvTitle.getPaint().setShader(shader);
                    } else {
                        tvTitle.setTextColor(unselectedColor);
                    }
                }
                // Empty titles are removed from layout so the icon alone fills the cell.
                tvTitle.setVisibility(TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE);
            }
        };
        gvMenu.setAdapter(menuAdapter);
        // Defaults to 0 when nothing has been stored yet.
        exitPressCount = PrefsHelper.getInt2(MainActivity.this, "com.belvenix.weinan.PRE", "count", 0);
        initFragments();
        checkStoragePermission();
    }

    private void checkStoragePermission() {
        // Without write access to external storage, a dialog that can't be cancelled offers two
        // choices: open this app's settings page and finish the activity, or end the process.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            DialogBuilder dialogBuilder = new DialogBuilder(MainActivity.this, "权限申请");
            dialogBuilder.showTwoButtonDialogById(R.string.go_to_setting, R.string.cancel, this::openAppSettings, MainActivity::exitApp2);
            dialogBuilder.setMessage("请在权限管理中开启存储权限以保证应用能正常运行");
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        }
    }

    private void openAppSettings() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivity(intent);
        // The activity is finished after the settings page is launched, so it does not stay open
        // behind it.
        finish();
    }
    private static void exitApp2(){
        // Ends the whole process with status 0, not just this activity.
        System.exit(0);
    }
    private void initFragments() {
        newsFragment = NewsFragment.newInstance();
        fragments.add(newsFragment);
        MediaFragment mediaFragment = MediaFragment.newInstance();
        fragments.add(mediaFragment);
        HudongFragment interacFragment = HudongFragment.newInstance();
        fragments.add(interacFragment);
        ServiceFragment serviceFragment = new ServiceFragment();
        fragments.add(serviceFragment);
        fragments.add(MeFragment.newInstance());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment is added to the content frame and hidden in one transaction, then the
        // first is shown, so all five stay attached and later switches only toggle visibility.
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.fl_content, fragments.get(i));
            transaction.hide(fragments.get(i));
        }
        transaction.show(fragments.get(0));
        // Commits even if state has already been saved, so the change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @OnItemClick(R.id.gv_menu)
    public void onMenuItemClick(int position) {
        // Tapping the tab that is already shown does nothing.
        if (position == selectedPosition)
            return;
        // Any playing video is released before the visible fragment changes.
        IjkVideoManager.instance().releaseVideoPlayer();
        currentPosition=position;
        selectMenuItem(position);
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // Every non-null fragment is hidden, not just the old one, so only the chosen one ends up
        // visible.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                tx.hide(fragments.get(i));
            }
        }
        tx.show(fragments.get(position)).commitAllowingStateLoss();
        // Tab 0 restores the custom home title; other tabs show the item's title, or rawTitle when
        // the title is empty, on the standard title views.
        if (position == 0) {
            updateTitleBar();
        } else {
            if (menuItems != null && menuItems.size() > position) {
                MainMenuItem item = menuItems.get(position);
                setTitle(TextUtils.isEmpty(item.title) ? item.rawTitle : item.title);
                getTitleBar().resetTitleViews();
            }
        }
        selectedPosition = position;
        // Only the tab at position 2 reports a statistics event, with a count of 1.
        if (position == 2) {
            StatService.onEvent(this, "互动", "点击互动", 1);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // AppConfig's static size fields are refreshed whenever the window gains focus, so
            // other code reads the current display size.
            updateScreenSize();
        }
    }
    /*设置高度*/
    public void updateScreenSize(){
        AppConfig.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        AppConfig.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_main_v2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageShowUnread(MessageCountChangeEvent event) {
        // Events that are null or whose position falls outside the adapter range are dropped.
        // Handlers run on the main thread, so the adapter can be changed directly.
        if (event != null && event.position >= 0 && event.position < menuAdapter.getCount()) {
            menuAdapter.getItem(event.position).msgCount = event.count;
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageShowFloatRadioBar(ShowFloatRadioBarEvent event) {
        // Every such event opens this dialog: the settings button goes to the overlay permission
        // screen, and cancel hides the float bar.
        DialogBuilder dialogBuilder = new DialogBuilder(MainActivity.this, "温馨提示");
        dialogBuilder.setMessage("使用广播悬浮条功能需要授予悬浮窗权限，是否前往开启？");
        dialogBuilder.showTwoButtonDialogById(R.string.go_to_setting, R.string.cancel, () -> openOverlaySettings(dialogBuilder), MainActivity::disableFloatWindow);
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    private void openOverlaySettings(DialogBuilder dialogBuilder) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // Request code 1000 is matched in onActivityResult.
            startActivityForResult(intent, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogBuilder.dismiss();
    }

    private static void disableFloatWindow() {
        ServiceHolder.getAudioService().hideFloatBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings.canDrawOverlays exists only from API 23, so older versions ignore the result.
        // The float bar is then shown or hidden by whether the permission was actually granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 1000) {
                if (Settings.canDrawOverlays(this)) {
                    ServiceHolder.getAudioService().showFloatBar();
                } else {
                    ServiceHolder.getAudioService().hideFloatBar();
                }
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
            // These keys match the ones read in onRestoreInstanceState.
            outState.putInt("position", currentPosition);
            outState.putBoolean("is_open_shop", shopOpened);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The session is restored into the application before the tab switch runs again.
            SessionStore.restoreSession(MyApplication.getInstance());
            // Missing keys read back as 0 and false.
            int position = savedInstanceState.getInt("position");
            shopOpened = savedInstanceState.getBoolean("is_open_shop");
            // Replays the tab switch; a saved position of 0 equals the starting selectedPosition
            // and returns at once, leaving the first fragment shown.
            onMenuItemClick(position);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports this class name to the monitoring agent before calling
        // the base class.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
