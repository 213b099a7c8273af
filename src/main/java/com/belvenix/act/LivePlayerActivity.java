/*
 * Shows a live stream with its title, summary, comment bar and ad banner. initViews reads tid, fid
 * and title from the launching Intent and sizes the player. initData then asks the presenter for
 * the stream and for banner ads, and the answers come back through showLiveVideo and showLiveAd.
 * showLiveVideo stores videoData and passes it to loadVideoAd, which queues an optional video or
 * image ad ahead of the stream and starts ijkVideoView through playVideos. The player's
 * onChangeUrl callback keeps liveUrl for sharing. onNewIntent and ProgramListEvent replace the
 * stream in place, and the lifecycle methods pause, resume and release the player and the banner.
 */
package com.belvenix.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter2.LiveVideoPresenterImpl;
import com.belvenix.contract.LiveVideoView;
import com.belvenix.contract.LiveVideoPresenter;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Validator;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.BuildFlavor;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.entity.VideoADResponse;
import com.belvenix.entity.event.ProgramListEvent;
import com.belvenix.fragment.media.VideoPlayManager;
import com.belvenix.fragment.media.PlaybackState;
import com.belvenix.service.AudioService;
import com.belvenix.service.ServiceHolder;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.AdBanner;
import com.belvenix.widget.videoview.LiveIjkVideoView;
import com.belvenix.widget.videoview.BasicVideoController;
import com.belvenix.widget.videoview.AdController;
import com.belvenix.image.BitmapUtils;
import com.belvenix.config.AppConfig;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class LivePlayerActivity extends BaseActivity implements LiveVideoView, TraceFieldInterface {

    @Bind(R.id.video_player)
    LiveIjkVideoView ijkVideoView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.etv)
    ExpandableTextView etv;
    @Bind(R.id.media_comment)
    CommentLayout commentLayout;
    @Bind(R.id.player_container)
    FrameLayout playerContainer;
    @Bind(R.id.banner)
    AdBanner mBanner;
    @Bind(R.id.player_multi_video)
    LinearLayout mMultiVideo;
    /**
     * Content id from the Intent; both presenter requests, the comment bar and the share dialog
     * use it.
     */
    private String tid;
    /**
     * Defaults to 0 when the extra is absent and is passed on as a string to comments and sharing.
     */
    private int fid;
    private String title;
    /**
     * Assigned only in attachPresenter; initData and onNewIntent dereference it, so it must be set
     * before they run.
     */
    private LiveVideoPresenter presenter;
    /**
     * Stays null until a showLiveVideo response carries data; the share and show_menu clicks check
     * it before use.
     */
    private LiveVideoResponse.LiveVideoData videoData;
    private String emptyText = "";
    /**
     * Stays null until showLiveAd receives at least one ad; onResume and onPause read its size.
     */
    private List<BannerItem> bannerItems;
    /**
     * Stream address last reported by the player, with the ijklivehook: prefix removed.
     */
    private String liveUrl;

    @Bind(R.id.layout_views)
    LinearLayout mLayoutViews;
    @Bind(R.id.tv_views)
    TextView mTvViews;
    @Bind(R.id.tv_desc)
    TextView mDesc;

    @Override
    protected int getContentView() {
        return R.layout.activity_live_player;
    }

    @Override
    protected int getStatusBarColor() {
        return android.R.color.black;
    }

    /**
     * Builds a presenter with this screen as both arguments; the requests go through the one
     * handed to attachPresenter.
     */
    @Override
    public BasePresenter setPresenter() {
        return new LiveVideoPresenterImpl(this, this);
    }

    /**
     * Registers for events first so ProgramListEvent can reach onMessageLogout. It then removes
     * the floating audio view and releases the shared player before this one starts. The loading
     * view is added last, so it lies on top of the content until showLiveVideo removes it.
     */
    @Override
    protected void initViews() {
        super.initViews();
        requestRegisterEvent();
        AudioService audioService = ServiceHolder.getAudioService();
        if (audioService != null) {
            audioService.removeFloatView(true);
        }
        VideoPlayManager.getInstance().release2();
        mMultiVideo.setVisibility(View.VISIBLE);
        mLayoutViews.setVisibility(View.GONE);
        // Without an Intent, tid and title stay null and fid stays 0, and initData still sends
        // both requests.
        Intent intent = getIntent();
        if (intent != null) {
            tid = intent.getStringExtra("tid");
            fid = intent.getIntExtra("fid", 0);
            title = intent.getStringExtra("title");
        }
        // The screen size is cached into AppConfig once, and later launches reuse it.
        if (AppConfig.screenWidth <= 0) {
            AppConfig.screenWidth = getResources().getDisplayMetrics().widthPixels;
            AppConfig.screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        // Height is three quarters of the width: on a screen 1080 pixels wide, the container is
        // 1080 by 810.
        playerContainer.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenWidth * 0.75)));
        setupBanner();
        addLoadingView();
    }

    /**
     * Kept in fields so that showLiveVideo can take the loading view back out of the content root.
     */
    private View loadingView;
    private ViewGroup rootView;

    private void addLoadingView() {
        // Inflated with no parent, so the root element's layout attributes are dropped and addView
        // supplies default ones.
        loadingView = LayoutInflater.from(this).inflate(R.layout.layout_loading_view, null);
        rootView = (ViewGroup) findViewById(android.R.id.content);
        rootView.addView(loadingView);
    }

    /**
     * The banner stays hidden until showLiveAd gets at least one ad.
     */
    private void setupBanner() {
        mBanner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        mBanner.setVisibility(View.GONE);
    }

    /**
     * Sends two separate requests, each answered through its own callback: showLiveVideo for the
     * stream and showLiveAd for the banner.
     */
    @Override
    protected void initData() {
        super.initData();
        presenter.requestLiveVideo(tid);
        presenter.requestLiveAd(tid);
    }

    /**
     * Reuses this screen for another stream: the current player is released first, then the ids
     * are read again and both requests are resent. The loading view is not added again, and
     * videoData and the banner keep their old values until the new answers arrive.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            ijkVideoView.release();
            tid = intent.getStringExtra("tid");
            fid = intent.getIntExtra("fid", 0);
            title = intent.getStringExtra("title");
            presenter.requestLiveVideo(tid);
            presenter.requestLiveAd(tid);
        }
    }

    /**
     * Serves the four clicks bound in the view binder; the trace engine's enter and exit calls
     * bracket the whole switch.
     */
    @OnClick({R.id.iv_back, R.id.player_share, R.id.show_menu, R.id.player_multi_video}) public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.player_share:
                if (videoData != null) {
                    // Falls back to the title when the summary is empty.
                    String desc = Validator.isEmpty(videoData.summary) ? videoData.title : videoData.summary;
                    if (BuildFlavor.isCustomFlavor()) {
                        // liveUrl stays null until the player reports a url through onChangeUrl, so the
                        // response's stream address is used until then.
                        String streamUrl = liveUrl != null ? liveUrl : videoData.liveurl;
                        // The stream is percent-encoded before it is appended, so a stream value
                        // of a b/c is added as &liveurl=a%20b%2Fc; with no stream, the plain
                        // link_share is shared.
                        String shareLink = Validator.isEmpty(streamUrl) ? videoData.link_share : videoData.link_share + "&liveurl=" + Uri.encode(streamUrl);
                        ShareDialogHelper.showShareDialog(this, shareLink, videoData.thumburl, videoData.title, desc);
                    } else {
                        // Other flavors share link_share unchanged and also pass tid and fid as
                        // strings.
                        ShareDialogHelper.showShareDialogStyled(this, videoData.link_share, videoData.thumburl, videoData.title, desc, tid, String.valueOf(fid), 6);
                    }
                } else {
                    ToastUtils.showToast(getMyActivity(), getString(R.string.share_content_has_gone));
                }
                break;
            case R.id.show_menu:
                // Does nothing until videoData has arrived.
                if (videoData != null) {
                    ActivityLauncher.openProgramList(this, videoData.title, videoData.ChannelId, 1, videoData.bitrate);
                }
                break;
            case R.id.player_multi_video: {
                // Opens CommonActivity with a title and a fragment number carried in the Bundle.
                Bundle bundle = new Bundle();
                bundle.putString("title", "多屏播放选择");
                bundle.putInt("fragment", 19);
                ActivityLauncher.startPageWithBundle(this, CommonActivity.class, bundle);
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void attachPresenter(LiveVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLiveVideo(LiveVideoResponse response) {
        if (isFinishing()) {
            return;
        }
        rootView.removeView(loadingView);
        if (response.data != null) {
            videoData = response.data;
            loadVideoAd(response.data);
            // The custom flavor shows the summary in the plain mDesc, and other flavors show it in
            // the expandable etv.
            if (BuildFlavor.isCustomFlavor()) {
                mDesc.setVisibility(View.VISIBLE);
                mDesc.setText(videoData.summary);
            } else {
                etv.setVisibility(View.VISIBLE);
                etv.setText(videoData.summary);
            }
            tvName.setText(videoData.title);
            // Any showcomment other than 1 hides the comment bar. A value of 1 fills it with the
            // count and ids and makes its icon open the comment page.
            if (response.data.showcomment != 1) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
                commentLayout.hideFontButton();
                commentLayout.setCommentCount(response.data.comments);
                commentLayout.setContentInfo(String.valueOf(fid), tid);
                commentLayout.setCommentType(2);
                commentLayout.setOnCommentIconClickLinstener(() -> openComments());
            }
        }
    }

    private void openComments() {
        ActivityLauncher.openCommentPage(this, String.valueOf(fid), tid, 2);
    }

    /**
     * Builds the play queue with an optional ad entry first, added only when adstatus is 1. adtype
     * 0 needs a non-empty v and gets its own AdController; any other adtype is treated as an image
     * ad and needs a non-empty i. If the ad fields are missing, the queue holds only the stream
     * that playVideos appends.
     */
    private void loadVideoAd(LiveVideoResponse.LiveVideoData data) {
        List<VideoModel> videoModels = new ArrayList<>();
        VideoADResponse ad = data.video_ad;
        if (ad != null && ad.adstatus == 1) { //广告
            if (ad.adtype == 0) { //视频广告
                if (!Validator.isEmpty(ad.v)) { //视频广告
                    AdController adController = new AdController(this);
                    // showLiveVideo sets videoData to data just before this call, so this check
                    // looks at the same video_ad.
                    if (videoData != null && videoData.video_ad != null && !TextUtils.isEmpty(videoData.video_ad.href)) {
                        adController.getAdDetailButton().setVisibility(View.VISIBLE);
                        adController.setControllerListener(new MyControllerListener() {
                            @Override
                            public void onAdClick() {
                                if (videoData != null && videoData.video_ad != null) {
                                    ActivityLauncher.openBrowser(getMyActivity(), videoData.video_ad.title, "", videoData.video_ad.href);
                                }
                            }
                        });
                    } else {
                        adController.getAdDetailButton().setVisibility(View.GONE);
                    }
                    VideoModel adVideo = new VideoModel(ad.v, ad.title == null ? "" : ad.title, adController, true, 1);
                    videoModels.add(adVideo);
                }
            } else { //图片广告
                if (!Validator.isEmpty(ad.i)) {
                    videoModels.add(new VideoModel(ad.href, ad.title, ad.i, ad.itime, 2));
                }
            }
        }
        // The prefixed url is also kept in PlaybackState.url, and a null liveurl becomes the
        // literal text ijklivehook:null.
        String videoOrignalUrl = "ijklivehook:" + data.liveurl;
        PlaybackState.url = videoOrignalUrl;
        playVideos(videoModels, videoOrignalUrl, true);
    }

    /**
     * Appends the main stream after any queued ad entry and hands the whole list to the player.
     * Each call builds a new BasicVideoController whose thumbnail is the ic_media_bg drawable,
     * looked up by name.
     */
    private void playVideos(List<VideoModel> videoModels, String url, boolean isLive) {
        BasicVideoController controller = new BasicVideoController(this);
        controller.getThumb().setImageBitmap(BitmapUtils.decodeResource(this, getResources().getIdentifier("ic_media_bg", "drawable", getPackageName())));
        controller.setLive(isLive);
        VideoModel video = new VideoModel(url, title == null ? "" : title, controller, false, 0);
        videoModels.add(video);
        ijkVideoView.setVideoListener(new MyVideoListener() {
            @Override
            public void onChangeUrl(String url) {
                // The substring skips the 12 characters of the prefix, so ijklivehook:X becomes X;
                // a url without the prefix is kept unchanged.
                if (url.contains("ijklivehook:")) {
                    liveUrl = url.substring("ijklivehook:".length(), url.length());
                } else {
                    liveUrl = url;
                }
            }
        });
        ijkVideoView.setVideos(videoModels).start();
    }

    @Override
    public void showLiveAd(AdResponse response) {
        if (isFinishing()) {
            return;
        }
        if (response.ads != null && response.ads.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            bannerItems = new ArrayList<>();
            for (AdResponse.AdsBean adsBean : response.ads) {
                BannerItem item = new BannerItem();
                item.imgUrl = adsBean.img;
                item.url = adsBean.adlink;
                item.title = adsBean.title;
                bannerItems.add(item);
            }
            // With a single item, mBanner.setAutoScrollEnable(false) is called. onResume and onPause skip goOnScroll() and
            // pauseScroll() for the same count.
            if (bannerItems.size() < 2) {
                mBanner.setAutoScrollEnable(false);
            }
            mBanner.setOnImageClickListener(position -> onBannerClick(position));
            // A long click passes the original ad objects, copied into a raw list, to the image
            // viewer together with the pressed position.
            ArrayList bannerResponses = new ArrayList(response.ads);
            mBanner.setOnImageLongClickListener(position -> openImagePreview(bannerResponses, position));
            mBanner.setSource(bannerItems).startScroll();
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores positions past the list, and links that are empty or, after trimming, don't start
     * with http; a link with leading spaces still opens.
     */
    private void onBannerClick(int position) {
        if (bannerItems != null && position < bannerItems.size()) {
            BannerItem data = bannerItems.get(position);
            if (!Validator.isEmpty(data.url) && data.url.trim().startsWith("http")) {
                ActivityLauncher.openBrowser(getMyActivity(), data.title, data.imgUrl, data.url);
            }
        }
    }

    private void openImagePreview(ArrayList bannerResponses, int position) {
        ActivityLauncher.openImageViewer(this, bannerResponses, position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ijkVideoView.resume();
        if (bannerItems != null && bannerItems.size() > 1) {
            mBanner.goOnScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ijkVideoView.pause();
        if (bannerItems != null && bannerItems.size() > 1) {
            mBanner.pauseScroll();
        }
    }

    /**
     * The state monitor is told before super.onStart. The comment bar's startLocation here is
     * paired with stopLocation in onStop.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        commentLayout.startLocation();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        commentLayout.stopLocation();
    }

    /**
     * Releases the player and resets PlaybackState, which loadVideoAd wrote the stream url into,
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        ijkVideoView.release();
        PlaybackState.reset();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity handles it only when the player
        // returns false.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread for each ProgramListEvent once initViews has registered. The current
     * player is released and the event's url is played with an empty ad list. isReplay true turns
     * the live flag off, and PlaybackState.url is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogout(ProgramListEvent messageEvent) {
        ijkVideoView.release();
        playVideos(new ArrayList<>(), messageEvent.url, !messageEvent.isReplay);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The trace engine is notified before the base class runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
