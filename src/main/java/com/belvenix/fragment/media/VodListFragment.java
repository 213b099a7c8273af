/*
 * Shows a paged list of video items for one category id, with a header holding an image banner and
 * a description. Depending on the video type, a row either plays inline, opens a full player
 * activity, or opens a VR player. loadData fetches a page through ApiRequests and reports it to
 * the base fragment with requestSuccess or requestFailure. Tapping a row's cover moves the shared
 * VideoPlayManager player into that row and starts an optional ad followed by the main video. A
 * child attach/detach listener moves playback into a floating window when the playing row leaves
 * the screen, and back into the row when it returns. The videoPlaying flag, shared by these paths,
 * decides whether lifecycle callbacks and back presses reach the player.
 */
package com.belvenix.fragment.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.VodListResponse;
import com.belvenix.service.AudioService;
import com.belvenix.service.ServiceHolder;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DebugLog;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.banner.SimpleImageBanner;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.belvenix.widget.videoview.AdController;
import com.belvenix.widget.videoview.PortraitBackController;
import com.devlin_n.videoplayer.listener.MyControllerListener;
import com.devlin_n.videoplayer.player.VideoModel;
import com.devlin_n.videoplayer.util.Constants;
import com.flyco.banner.anim.select.ZoomInEnter;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class VodListFragment extends BaseRecyclerViewFragment<VodListResponse.DataBean.VodlistBean> {

    /**
     * Category id read from the arguments; loadData refuses to request without it, and onItemClick
     * needs it to record a view.
     */
    private String fid;

    private ExpandableTextView descView;
    private FrameLayout headerLayout;

    /**
     * Type 3 turns off inline play and opens the VR player on click; 0 and 1 open the full player
     * activity; other values ignore clicks.
     */
    private int videoType;

    // 缓存选集
    private ArrayList<VodListResponse.DataBean.VodlistBean> items = new ArrayList<>();
    /**
     * Rebuilt for each inline start: an optional ad model first, then the main video model
     * appended by startPlayback.
     */
    private List<VideoModel> videoModels = new ArrayList<>();
    /**
     * Kept from the last response that had both category info and a list, so a failed page leaves
     * the previous value in place; it drives the header and is passed to the full player.
     */
    private VodListResponse.DataBean.CatInfo categoryInfo;
    private SimpleImageBanner banner;
    /**
     * Stays null until a response carries images; onPause and onResume only touch scrolling when
     * it holds more than one item.
     */
    private List<BannerItem> bannerItems;
    private View headerView;
    private String title;
    private VideoPlayManager playerManager;
    /**
     * True while the shared player sits inside a visible row, false once it moves to the floating
     * window; it gates pause, resume and back handling.
     */
    private boolean videoPlaying;
    /**
     * The cover layout of the row last started; it is made visible again when another cover is
     * tapped, before being replaced by the new row's layout.
     */
    private RelativeLayout playingContainer;

    /**
     * Packs the arguments under the same keys that initViews reads back.
     */
    public static VodListFragment newInstance(String fid, String title, int videoType) {
        VodListFragment vodListFragment = new VodListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("title", title);
        bundle.putInt("video_type", videoType);
        vodListFragment.setArguments(bundle);
        return vodListFragment;
    }

    @Override
    public void initViews() {
        super.initViews();

        // With no arguments, fid stays null and loadData shows a toast instead of requesting.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fid = bundle.getString("fid");
            title = bundle.getString("title");
            videoType = bundle.getInt("video_type");
        }

        playerManager = VideoPlayManager.getInstance();

        mAdapter = new BaseQuickAdapter<VodListResponse.DataBean.VodlistBean, QuickAdapterHelper>(R.layout.item_vod_list) {

            @Override
            protected void convert(QuickAdapterHelper helper, VodListResponse.DataBean.VodlistBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(QuickAdapterHelper helper, final VodListResponse.DataBean.VodlistBean item) {

                helper
                        .loadImage(getFragment(), R.id.iv_cover, item.video_info.i)
                        .setText(R.id.item_tv_title, item.subject)
                        .setText(R.id.tv_cat, title);

                // The publish date is filled only for this build flavor; other flavors leave the
                // view as laid out.
                if (BuildFlavor.isWeinanFlavor()) {
                    helper.setText(R.id.tv_time, item.publishDate);
                }

                // VR rows keep only cover, title and category: no player sizing and no cover
                // listener, so taps fall through to onItemClick.
                if (videoType == 3) {
                    return;
                }

                final FrameLayout container = helper.getView(R.id.player);
                final RelativeLayout llNormalPlay = helper.getView(R.id.normal);

                // The tags let the attach/detach listener, which sees only views, recognize the
                // playing row and recover its catid and tid; the position is an adapter position,
                // so it counts the header.
                container.setTag(R.id.key_position, helper.getAdapterPosition());
                container.setTag(R.id.key_catid, item.catid);
                container.setTag(R.id.key_tid, item.tid);

                // 4:3 height with the division done first, e.g. width 1080 gives 270*3 = 810, and
                // width 1082 also gives 810.
                int screenWidth = Constants.SCREEN_WIDTH;
                int height = screenWidth / 4 * 3;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        screenWidth, height);
                container.setLayoutParams(params);

                // Each bind resets the row to cover shown and player hidden, because a recycled
                // view may still show a previous row's player.
                helper.setVisible(R.id.normal, true).setGone(R.id.player, false);

                helper.getView(R.id.iv_cover).setOnClickListener(v -> {
                    helper.setGone(R.id.normal, false).setVisible(R.id.player, true);
                    if (playingContainer != null) {
                        playingContainer.setVisibility(View.VISIBLE);
                    }
                    // 关闭悬浮窗
                    playerManager.closeFloatWindow();
                    // Posting defers the attach until after this click handler and the visibility
                    // swap have run.
                    mRecyclerView.post(() -> attachPlayer(helper, container, item, llNormalPlay));

                    // 关闭音频播放
                    AudioService audioService = ServiceHolder.getAudioService();
                    if (audioService != null) {
                        audioService.setPaused(true);
                    }
                });
            }

            // Clears the container so no leftover view remains, adds the one shared player view,
            // starts playback, then sets the playlist to this item and every later loaded item.
            private void attachPlayer(QuickAdapterHelper helper, FrameLayout container, VodListResponse.DataBean.VodlistBean item, RelativeLayout llNormalPlay) {
                playerManager.setPlayingPosition(helper.getAdapterPosition());

                // 添加播放器View
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.removeAllViews();
                container.addView(playerManager.getPlayer(), params);

                startPlaybackFor(item);

                playingContainer = llNormalPlay;
                items.clear();
                // The adapter position counts header views, so the header count is subtracted to
                // index the data, e.g. one header and adapter position 3 give data items from
                // index 2 to the end.
                items.addAll(getData().subList(helper.getAdapterPosition() - getHeaderLayoutCount(), getData().size()));

                playerManager.setPlaylist(item.catid, item.tid, items);
                videoPlaying = true;
            }
        };

        setAdapter();
        enableLoadMore();

        // Taps on a row (not its cover) go to onItemClick.
        mAdapter.setOnItemClickListener(this::onItemClick);

        // Only rows that can play inline need floating-window handling.
        if (videoType != 3) {
            mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    DebugLog.logInfo("onChildViewAttachedToWindow");
                    FrameLayout fl = view.findViewById(R.id.player);
                    RelativeLayout llNp = view.findViewById(R.id.normal);
                    if (fl == null || llNp == null) {
                        return;
                    }

                    // Set in bindItem and compared with the position stored by attachPlayer; both
                    // are adapter positions.
                    int position = (int) fl.getTag(R.id.key_position);
                    DebugLog.logInfo("onChildViewAttachedToWindow" + position);

                    if (position == playerManager.getPlayingPosition()) {
                        String catid = (String) fl.getTag(R.id.key_catid);
                        String tid = (String) fl.getTag(R.id.key_tid);
                        // Puts the player back into the reattached row and marks inline play
                        // active again.
                        playerManager.restoreInList(position, llNp, fl, catid, tid);
                        videoPlaying = true;
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {

                    // 屏幕外
                    DebugLog.logInfo("onChildViewDetachedFromWindow");
                    FrameLayout fl = view.findViewById(R.id.player);
                    RelativeLayout llNp = view.findViewById(R.id.normal);
                    if (fl == null || llNp == null) {
                        return;
                    }

                    int position = (int) fl.getTag(R.id.key_position);

                    // Only the row holding the player moves to the floating window when it scrolls
                    // off screen.
                    if (position == playerManager.getPlayingPosition()) {
                        playWithOverlayPermission(llNp, fl);
                    }
                }

                // From API 23 the overlay permission must be checked with
                // Settings.canDrawOverlays. Without it, the floating window is closed and a dialog
                // offers the settings page. Below 23 the window is shown directly.
                private void playWithOverlayPermission(RelativeLayout llNp, FrameLayout fl) {
                    if (getActivity() == null) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(getActivity())) {
                            playerManager.showFloatWindow(llNp, fl);
                            // While floating, lifecycle and back handling no longer act on the
                            // player.
                            videoPlaying = false;
                        } else {
                            //若没有权限，提示获取.
                            playerManager.closeFloatWindow();

                            DialogBuilder dialog = new DialogBuilder(getActivity(), "温馨提示");
                            dialog.setMessage("使用视频悬浮窗功能需要授予悬浮窗权限，是否前往开启？");
                            dialog.showTwoButtonDialogById(R.string.go_to_setting
                                    , R.string.cancel
                                    , () -> openOverlaySettings(dialog)
                                    , playerManager::closeFloatWindow);
                            // The dialog cannot be dismissed by back or outside taps, so one of
                            // its two buttons must be chosen.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } else {
                        //SDK在23以下，不用管.
                        playerManager.showFloatWindow(llNp, fl);
                        videoPlaying = false;
                    }
                }

                private void openOverlaySettings(DialogBuilder dialog) {
                    try {
                        // This is the action string of Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
                        // the package URI opens this app's entry, and the catch lets dismiss still
                        // run if no activity handles it.
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog.dismiss();
                }
            });
        }

        // Inflated with the list as parent only for layout params and kept hidden until a
        // successful response shows it.
        headerView = LayoutInflater.from(getMyActivity()).inflate(R.layout.item_vod_list_header, mRecyclerView, false);
        descView = headerView.findViewById(R.id.tv_desc);
        headerLayout = headerView.findViewById(R.id.vod_header_fl);

        mAdapter.setHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        banner = headerView.findViewById(R.id.banner);
        banner.setSelectAnimClass(ZoomInEnter.class);

        setEmptyMessage(getString(R.string.empty_vod));
    }

    /**
     * Non-VR types check the position against the loaded data, close any floating window, and need
     * fid, tid and catid before counting a view and opening the player.
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        VodListResponse.DataBean.VodlistBean bean = mAdapter.getItem(position);

        if (bean == null) {
            return;
        }

        switch (videoType) {
            case 0:
            case 1:

                if (position >= 0 && position < getData().size()) {
                    playerManager.closeFloatWindow();

                    if (Validator.isEmpty(fid) || Validator.isEmpty(bean.tid) || Validator.isEmpty(bean.catid)) {
                        return;
                    }

                    ApiRequests.recordViewCount(fid, bean.tid);

                    items.clear();
                    // The playlist handed to the player starts at the clicked item and runs to the
                    // end of the loaded data.
                    items.addAll(getData().subList(position, getData().size()));

                    ActivityLauncher.openVodPlayer(getMyActivity(), categoryInfo, items
                            , bean.tid, bean.catid, false);
                }

                break;
            case 3:
                // The VR player receives the item's video URL directly.
                ActivityLauncher.openVrPlayer(getActivity(), bean.video_info.v);
                break;
            default:
        }

    }

    /**
     * 播放视频
     */
    private void startPlaybackFor(VodListResponse.DataBean.VodlistBean item) {

        // With adstatus 1 an ad is queued. Adtype 0 is a video ad with its own controller, whose
        // detail button appears only when href is set and opens the browser. Any other adtype is
        // an image ad built from i and itime. Ads with an empty v or i are skipped.
        if (getActivity() == null) {
            return;
        }

        // Clearing first keeps models from a previously started row out of this playlist.
        videoModels.clear();

        if (item.video_ad != null && item.video_ad.adstatus == 1) {
            if (item.video_ad.adtype == 0) {
                if (!Validator.isEmpty(item.video_ad.v)) {
                    AdController controller = new AdController(getActivity());
                    if (item.video_ad != null && !TextUtils.isEmpty(item.video_ad.href)) {
                        controller.getAdDetailButton().setVisibility(View.VISIBLE);
                        controller.setControllerListener(new MyControllerListener() {
                            @Override
                            public void onAdClick() {
                                ActivityLauncher.openBrowser(getMyActivity(), item.video_ad.title, "", item.video_ad.href);
                            }
                        });
                    } else {
                        controller.getAdDetailButton().setVisibility(View.GONE);
                    }
                    videoModels.add(new VideoModel(item.video_ad.v, item.video_ad.title == null ? "" : item.video_ad.title, controller, true, 1));
                }
            } else {
                if (!Validator.isEmpty(item.video_ad.i)) {
                    videoModels.add(new VideoModel(item.video_ad.href, item.video_ad.title, item.video_ad.i, item.video_ad.itime, 2));
                }
            }
        }
        startPlayback(videoModels, item);
    }

    /**
     * 开始播放
     */
    private void startPlayback(List<VideoModel> models, VodListResponse.DataBean.VodlistBean item) {

        if (getActivity() == null) {
            return;
        }

        // Each start gets a new controller whose thumbnail shows the item's cover.
        PortraitBackController controller = new PortraitBackController(getActivity());

        ImageLoader2.load(getMyActivity(), item.video_info.i, controller.getThumb());

        // The main video is appended after any ad model already in the list, with an empty title
        // when the subject is null.
        models.add(new VideoModel(item.video_info.v, item.subject == null ? "" : item.subject, controller, false, 0));

        // The same shared player is given the new model list and started.
        playerManager.getPlayer().setVideos(models).start();
    }

    @Override
    public void initData() {
        super.initData();
        loadData(); //load list data.
    }

    @Override
    public void requestData() {
        // Refresh and load-more both reuse loadData; the page number comes from the base fragment.
        loadData();
    }

    private void loadData() {
        if (fid == null) {
            ToastUtils.showToast(getMyActivity(), "fid 不能为空！");
            return;
        }

        ApiRequests.loadVodList(getMyActivity(), fid, page, new JsonResponseHandler<VodListResponse>(VodListResponse.class) {
            @Override
            public void onParsed(VodListResponse response) {
                // A missing response or a status other than "ok" counts as a failure and drops the
                // header.
                if (response == null || !"ok".equals(response.status)) {
                    requestFailure();
                    mAdapter.removeHeaderView(headerView);
                    return;
                }

                // An earlier failure may have removed the header; a null parent means it is
                // detached, so it is re-added.
                if (headerView.getParent() == null) {
                    mAdapter.setHeaderView(headerView);
                }
                headerView.setVisibility(View.VISIBLE);

                // Both category info and list must be present for the page to count as loaded.
                if (response.data.categoryinfo != null && response.data.vodlist != null) {
                    requestSuccess(response.data.vodlist);
                    categoryInfo = response.data.categoryinfo;
                } else {
                    requestFailure();
                }

                // The header stays only if the category has images or a description; otherwise it
                // is removed.
                if (categoryInfo != null && (categoryInfo.imgdata != null || categoryInfo.description != null)) {

                    if (categoryInfo.imgdata != null && categoryInfo.imgdata.size() > 0) {
                        bannerItems = new ArrayList<>();
                        for (int i = 0; i < categoryInfo.imgdata.size(); i++) {
                            String imgUrl = categoryInfo.imgdata.get(i);
                            BannerItem item = new BannerItem();
                            item.imgUrl = imgUrl;
                            bannerItems.add(item);
                        }

                        // Auto-scroll only with two or more images; a single image stays still.
                        banner.setAutoScrollEnable(bannerItems.size() >= 2);

                        banner.setSource(bannerItems).startScroll();
                    } else {
                        // Only the banner hides here; the header stays for the description.
                        banner.setVisibility(View.GONE);
                    }

                    // An empty description hides its frame while the banner may remain.
                    if (Validator.isEmpty(categoryInfo.description)) {
                        headerLayout.setVisibility(View.GONE);
                    } else {
                        String oldText = descView.getText().toString();
                        // The text view is not reset when a later page returns the same
                        // description.
                        if (!Validator.isEmpty(oldText) && oldText.equals(categoryInfo.description)) {
                            // 没有必要刷新
                        } else {
                            descView.setText(categoryInfo.description);
                        }
                    }
                } else {
                    mAdapter.removeHeaderView(headerView);
                }
            }

            @Override
            public void logError(String msg) {
                // Network or parse errors drop the header and report failure like a bad status.
                mAdapter.removeHeaderView(headerView);
                requestFailure();
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so the base fragment can end its loading state.
                requestFinished();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // The size check matches the two-image rule for auto-scroll, so a single-image banner is
        // never paused or resumed.
        if (banner != null) {
            if (bannerItems != null && bannerItems.size() > 1) {
                banner.pauseScroll();
            }
        }

        // A player that has moved to the floating window is left running.
        if (videoPlaying) {
            playerManager.getPlayer().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (banner != null) {
            if (bannerItems != null && bannerItems.size() > 1) {
                banner.goOnScroll();
            }
        }

        if (videoPlaying) {
            playerManager.getPlayer().resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released when this fragment is destroyed.
        playerManager.release();
    }

    /**
     * 列表内播放时由播放器处理返回键
     */
    public boolean handleBackPressed() {
        // Returns false when nothing plays inline, so the caller handles back itself; otherwise
        // the player decides.
        return videoPlaying && playerManager.getPlayer().onBackPressed();
    }
}
