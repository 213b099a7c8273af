/*
 * Plays the videos passed in through the intent one after another and shows each entry's title,
 * summary, like count, comments and ad banner. initViews either takes over the player held by
 * VideoPlayManager (continued playback) or creates a new one, then shows the entry at
 * currentIndex. When the player reports completion, playNextVideo advances the index, resets the
 * like state, asks the presenter again for detail and ads, and rebuilds the playlist. The
 * presenter answers through showVodDetail, showVodAd and showVodActionResult, and vodDetail gates
 * like and share.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.config.AppConfig;
import com.belvenix.contract.VodDetailPresenter;
import com.belvenix.contract.VodDetailView;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.VodDetailResponse;
import com.belvenix.entity.VodListResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.fragment.media.VideoPlayManager;
import com.belvenix.image.BitmapUtils;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.VodDetailPresenterImpl;
import com.belvenix.service.AudioService;
import com.belvenix.service.ServiceHolder;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.AdBanner;
import com.belvenix.widget.videoview.AdController;
import com.belvenix.widget.videoview.BaseStandardController;
import com.belvenix.widget.videoview.RealUrlVideoView;
import com.devlin_n.videoplayer.listener.MyControllerListener;
import com.devlin_n.videoplayer.listener.MyVideoListener;
import com.devlin_n.videoplayer.player.VideoModel;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view: setPresenter builds a VodDetailPresenterImpl, passing this
 * activity twice, and bindPresenter stores the presenter that initData and onClick use.
 */
@NBSInstrumented
public class VodPlayerActivity extends BaseActivity implements VodDetailView, TraceFieldInterface {

    @Bind(R.id.player_container)
    FrameLayout playerContainer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.etv)
    ExpandableTextView etv;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.player_like)
    LinearLayout llLike;
    @Bind(R.id.media_comment)
    CommentLayout commentLayout;
    @Bind(R.id.iv_like)
    ImageView ivLike;

    @Bind(R.id.banner)
    AdBanner mBanner;

    /**
     * Either taken from VideoPlayManager or created in initViews; it is added at index 0 of
     * playerContainer, below the other children.
     */
    private RealUrlVideoView player;

    private String videoUrl;
    private String categoryId;
    private String videoTid;

    /**
     * Stays null until an ad response with items arrives; its size decides whether the banner
     * scrolls.
     */
    private List<BannerItem> bannerItems;
    /**
     * Reused for every entry: buildPlaylist clears it, adds any ad entry, and startPlayback
     * appends the main video last.
     */
    private List<VideoModel> playlist = new ArrayList<>();

    private VodDetailPresenter presenter;
    private List<VodListResponse.DataBean.VodlistBean> vodList;
    /**
     * Index into vodList; it starts at 0 and only playNextVideo raises it.
     */
    private int currentIndex = 0;
    private VodListResponse.DataBean.VodlistBean currentVod;
    /**
     * Set from the is_continue extra and cleared at the end of the first onResume.
     */
    private boolean continuePlayback;

    /**
     * Null until showVodDetail runs, and reset when moving to the next entry, so like and share
     * refuse to act on stale detail.
     */
    private VodDetailResponse.DataBean vodDetail;

    @Override
    public BasePresenter setPresenter() {
        return new VodDetailPresenterImpl(this, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vod_player;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initViews() {
        super.initViews();

        // Pauses the audio service so its sound does not overlap the video.
        AudioService as = ServiceHolder.getAudioService();
        if (as != null) as.setPaused(true);

        Intent intent = getIntent();
        continuePlayback = false;
        if (intent != null) {
            videoTid = intent.getStringExtra("tid");
            categoryId = intent.getStringExtra("fid");
            vodList = intent.getParcelableArrayListExtra("vodList");
            continuePlayback = intent.getBooleanExtra("is_continue", false);
        }

        // Screen size is cached in AppConfig and read from display metrics only while no width has
        // been stored.
        if (AppConfig.screenWidth <= 0) {
            AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
            AppConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        currentVod = vodList.get(currentIndex);
        // The height is 3/4 of the width, with integer division first: a width of 1080 gives
        // 1080/4 = 270, then 810; a width of 1079 gives 269 × 3 = 807.
        int videoViewHeight = AppConfig.screenWidth / 4 * 3;
        playerContainer.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, videoViewHeight));

        // In continued mode the running player gets a new controller matching its current type (0
        // main video, 1 video ad, 2 none, as buildPlaylist assigns them) and copies its play and
        // player states into it.
        if (continuePlayback) {
            player = VideoPlayManager.getInstance().getPlayer();
            //noinspection WrongConstant
            final int currentPlayType = player.getCurrentPlayType();
            if (currentPlayType == 0) {
                BaseStandardController controller = new BaseStandardController(this);
                player.setVideoController(controller);
                controller.setPlayState(player.getCurrentState());
                controller.setPlayerState(player.getCurrentPlayerState());
            } else if (currentPlayType == 1) {
                AdController adController = new AdController(this);
                player.setVideoController(adController);
                adController.setPlayState(player.getCurrentState());
                adController.setPlayerState(player.getCurrentPlayerState());
            } else if (currentPlayType == 2) {
                player.setVideoController(null);
            }

            // Each queued model gets a controller built with this activity; type-2 models keep the
            // one they have.
            List<VideoModel> vlist = player.getVideoList();
            if (null != vlist) {
                for (VideoModel videoModel : vlist) {
                    if (videoModel.playType == 1) {
                        videoModel.controller = new AdController(this);
                    } else if (videoModel.playType == 0) {
                        BaseStandardController controller = new BaseStandardController(this);
                        controller.getThumb().setImageBitmap(BitmapUtils.decodeResource(this,
                                getResources().getIdentifier("ic_media_bg", "drawable", getPackageName())));
                        videoModel.controller = controller;
                    }
                }
            }
            // In continued mode only the texts are filled in; no playlist is built and playback is
            // not restarted.
            if (currentVod != null) {
                etv.setText(currentVod.summary);
                tvName.setText(currentVod.subject);
            }
        } else {
            player = new RealUrlVideoView(this);
            if (currentVod != null) loadCurrentVod();
        }
        playerContainer.addView(player, 0);
        // Completion moves on to the next entry of vodList.
        player.setVideoListener(new MyVideoListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                playNextVideo();
            }
        });

        // The banner stays hidden until showVodAd receives ads.
        setupBanner();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        // The tracing hook runs before the superclass call, as in the other lifecycle methods.
        super.onPostCreate(savedInstanceState);
        // state 5: the continued playback has already completed
        if (player.getCurrentState() == 5) {
            playNextVideo();
        }
    }

    private void setupBanner() {
        mBanner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        mBanner.setVisibility(View.GONE);
    }

    /**
     * Past the end, the index grows but nothing else happens: with 3 entries and index 2, the
     * index becomes 3, 3 < 3 is false and playback stops. A null entry also returns after the
     * index has moved.
     */
    private void playNextVideo() {
        currentIndex += 1;
        if (currentIndex < vodList.size()) {
            currentVod = vodList.get(currentIndex);
            if (currentVod == null) return;

            categoryId = currentVod.catid;
            videoTid = currentVod.tid;
            commentLayout.setContentInfo(categoryId, videoTid);
            llLike.setEnabled(true);
            ivLike.setImageResource(R.drawable.ic_fav_n);
            // Cleared so like and share show their "gone" toasts until the new detail arrives.
            vodDetail = null;
            initData();

            // The old videos are released before loadCurrentVod hands the player a new list.
            player.release();
            loadCurrentVod();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // On the first load these ids come from the tid and fid extras; afterwards playNextVideo
        // takes them from the entry.
        presenter.requestVodDetail(categoryId, videoTid);
        presenter.requestVodAd(categoryId);
    }

    @OnClick({R.id.iv_back, R.id.player_like, R.id.player_share})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.player_like:
                // Not logged in: show a warning, open the login page, and close the tracing event
                // before the early return so enter and exit stay paired.
                if (!SessionStore.isLoggedIn()) {
                    ToastUtils.showToastRes(this, R.string.my_show_like_login_warning);
                    ActivityLauncher.openLogin(this);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (vodDetail != null) presenter.likeVod(videoTid);
                else {
                    ToastUtils.showToast(getMyActivity(), getString(R.string.like_content_has_gone));
                }
                break;
            case R.id.player_share:
                // Share needs video_info because its i field is passed to the share dialog.
                if (vodDetail == null || vodDetail.video_info == null) {
                    ToastUtils.showToast(getMyActivity(), getString(R.string.share_content_has_gone));
                    break;
                }
                // The summary is shared, with the subject as a fallback when the summary is empty.
                String shareContent = Validator.isEmpty(vodDetail.summary) ? vodDetail.subject : vodDetail.summary;
                ShareDialogHelper.showShareDialogStyled(this, vodDetail.link_share, vodDetail.video_info.i,
                        vodDetail.subject, shareContent, videoTid, categoryId, 7);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showVodDetail(VodDetailResponse.DataBean dataBean) {
        // Responses that arrive while the activity is finishing are ignored.
        if (isFinishing()) return;
        vodDetail = dataBean;
        tvLikeCount.setText(String.valueOf(dataBean.agreenum));

        // Comments are shown only when showcomment is 1; type 3 matches the type openComments
        // passes to the comment page.
        if (dataBean.showcomment == 1) {
            commentLayout.setVisibility(View.VISIBLE);
            commentLayout.hideFontButton();
            commentLayout.setCommentCount(dataBean.comments);
            commentLayout.setContentInfo(categoryId, videoTid);
            commentLayout.setCommentType(3);
            commentLayout.setOnCommentIconClickLinstener(this::openComments);
        } else commentLayout.setVisibility(View.GONE);
    }

    private void openComments() {
        ActivityLauncher.openCommentPage(
                VodPlayerActivity.this, categoryId, videoTid, 3);
    }

    private void loadCurrentVod() {
        etv.setText(currentVod.summary);
        tvName.setText(currentVod.subject);
        // With no video URL the texts are shown, but no playlist is built and the player is not
        // started.
        if (currentVod.video_info == null || Validator.isEmpty(currentVod.video_info.v)) {
            return;
        }

        videoUrl = currentVod.video_info.v;
        buildPlaylist();
    }

    /**
     * handle advertisement play
     */
    private void buildPlaylist() {
        playlist.clear();
        // An ad is used only when adstatus is 1: adtype 0 is a video ad and needs v; any other
        // adtype is an image ad and needs i.
        if (currentVod.video_ad != null && currentVod.video_ad.adstatus == 1) {
            if (currentVod.video_ad.adtype == 0) {
                if (!Validator.isEmpty(currentVod.video_ad.v)) {
                    AdController controller = new AdController(this);
                    if (currentVod != null && currentVod.video_ad != null &&
                            !TextUtils.isEmpty(currentVod.video_ad.href)) {
                        controller.getAdDetailButton().setVisibility(View.VISIBLE);
                        controller.setControllerListener(new MyControllerListener() {
                            @Override
                            public void onAdClick() {
                                ActivityLauncher.openBrowser(getMyActivity(),
                                        currentVod.video_ad.title, "",
                                        currentVod.video_ad.href);
                            }
                        });
                    } else {
                        controller.getAdDetailButton().setVisibility(View.GONE);
                    }
                    // A null ad title becomes an empty string; the entry has type 1, which
                    // initViews maps to an AdController.
                    playlist.add(new VideoModel(currentVod.video_ad.v,
                            (currentVod.video_ad.title == null) ? "" : currentVod.video_ad.title,
                            controller, true, 1));
                }
            } else if (!Validator.isEmpty(currentVod.video_ad.i)) { // image ad
                // The image ad entry carries href, title, image and itime, with type 2.
                playlist.add(new VideoModel(currentVod.video_ad.href, currentVod.video_ad.title,
                        currentVod.video_ad.i, currentVod.video_ad.itime,
                        2));
            }
        }
        startPlayback(playlist);
    }

    private void startPlayback(List<VideoModel> playlist) {
        // The main video gets a standard controller with the ic_media_bg thumbnail and is appended
        // after any ad, so ads play first.
        BaseStandardController controller = new BaseStandardController(this);
        controller.getThumb().setImageBitmap(BitmapUtils.decodeResource(this, getResources().getIdentifier("ic_media_bg", "drawable", getPackageName())));
        playlist.add(new VideoModel(videoUrl, (currentVod.subject == null) ? "" :
                currentVod.subject, controller, false, 0));
        player.setVideos(playlist);
        player.start();
    }

    @Override
    public void showVodActionResult(BaseResponse baseResponse) {
        if (isFinishing()) return;

        ToastUtils.showToast(this, baseResponse.message);
        // The like button is disabled after any response, whether it succeeded or not.
        llLike.setEnabled(false);

        // On success the count is raised locally rather than fetched again: an agreenum of 12
        // shows 13.
        if (baseResponse.status.equalsIgnoreCase("ok")) {
            if (vodDetail != null) tvLikeCount.setText((vodDetail.agreenum + 1) + "");
            ivLike.setImageResource(R.drawable.ic_fav_s);
        } else if (baseResponse.status.equalsIgnoreCase("no") &&
                baseResponse.message.equalsIgnoreCase("您已经点过赞")) {
            ivLike.setImageResource(R.drawable.ic_fav_s);
        }
    }

    @Override
    public void showVodAd(AdResponse adResponse) {
        if (isFinishing()) return;

        // Each ad becomes a BannerItem; with a single item auto-scroll is turned off.
        if (adResponse.ads != null && adResponse.ads.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            bannerItems = new ArrayList<>();
            for (AdResponse.AdsBean ad : adResponse.ads) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.imgUrl = ad.img;
                bannerItem.url = ad.adlink;
                bannerItem.title = ad.title;
                bannerItems.add(bannerItem);
            }
            if (bannerItems.size() < 2) mBanner.setAutoScrollEnable(false);
            mBanner.setOnImageClickListener(this::onBannerClick);

            // A raw copy of the ads is captured for the long-click image viewer.
            ArrayList adResponses = new ArrayList();
            adResponses.addAll(adResponse.ads);
            mBanner.setOnImageLongClickListener((position) -> onBannerLongClick(adResponses, position));
            mBanner.setSource(bannerItems).startScroll();
        } else mBanner.setVisibility(View.GONE);
    }

    private void onBannerClick(int position) {
        // Out-of-range positions, empty URLs and URLs that do not start with "http" after trimming
        // are ignored; the check also accepts "https".
        if (bannerItems == null || position >= bannerItems.size()) return;
        BannerItem item = bannerItems.get(position);
        if (Validator.isEmpty(item.url)) return;
        if (!item.url.trim().startsWith("http")) return;

        ActivityLauncher.openBrowser(getMyActivity(), item.title, item.imgUrl, item.url);
    }

    private void onBannerLongClick(ArrayList adResponses, int position) {
        ActivityLauncher.openImageViewer(this, adResponses, position);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // In continued mode the first onResume skips resume because the player is already running;
        // later resumes call it.
        if (!continuePlayback) player.resume();
        continuePlayback = false;

        // Scrolling resumes only with more than one item, matching the auto-scroll rule in
        // showVodAd.
        if (bannerItems != null && bannerItems.size() > 1) mBanner.goOnScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();

        player.pause();

        if (bannerItems != null && bannerItems.size() > 1) mBanner.pauseScroll();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        // The comment layout's location updates follow onStart and onStop.
        commentLayout.startLocation();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        commentLayout.stopLocation();
    }

    @Override
    protected void onDestroy() {
        // The player is detached from the container and loses its listener and controller before
        // release, so a late completion cannot call playNextVideo.
        playerContainer.removeView(player);
        player.setVideoListener(null);
        player.setVideoController(null);
        player.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (player.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void bindPresenter(VodDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
