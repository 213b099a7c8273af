/*
 * Shows one live radio program, taken from the "tid" and "fid" extras, and controls its playback
 * through a shared AudioService held in ServiceHolder. initViews sets up comments, background and
 * logo art, then starts and binds the service if none is held yet. The presenter's replies arrive
 * in showLiveVideo, which fills the texts, registers a local receiver for status broadcasts,
 * builds the CD rotation animator and posts playRadio, and in showLiveAd. Play and pause requests
 * go out as "CTL_ACTION" local broadcasts, and only the status broadcasts coming back through
 * AudioReceiver change the icon and the rotation. If program data arrives before the service
 * connects, it waits in pendingRadioData until onServiceConnected.
 */
package com.belvenix.act;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belvenix.base.BaseActivity;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.presenter2.LiveVideoPresenterImpl;
import com.belvenix.contract.LiveVideoView;
import com.belvenix.contract.LiveVideoPresenter;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.Validator;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.BuildFlavor;
import com.belvenix.entity.AdResponse;
import com.belvenix.entity.BannerItem;
import com.belvenix.entity.LiveVideoResponse;
import com.belvenix.entity.event.ProgramListEvent;
import com.belvenix.entity.event.ShowFloatRadioBarEvent;
import com.belvenix.fragment.media.VideoPlayManager;
import com.belvenix.service.AudioService;
import com.belvenix.service.ServiceHolder;
import com.belvenix.util.image.ImageLoader;
import com.belvenix.weinan.R;
import com.belvenix.widget.CircleImageView;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.banner.AdBanner;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AudioPlayerActivity extends BaseActivity implements LiveVideoView, TraceFieldInterface {
    /**
     * Stays null until ads arrive. Click lookup and the pause or resume of scrolling all check it
     * first.
     */
    private List<BannerItem> bannerItems;
    /**
     * Set through attachPresenter. initData dereferences it, so it must be attached before data is
     * requested.
     */
    private LiveVideoPresenter presenter;
    @Bind(R.id.etv)
    ExpandableTextView etv;
    @Bind(R.id.expandable_text)
    TextView expandableText;
    @Bind(R.id.expand_collapse)
    ImageButton expandCollapse;
    /**
     * Value of the "tid" extra. It is compared with the service's current tid to decide whether
     * this program is new to the service.
     */
    private String programId;
    @Bind(R.id.media_comment)
    CommentLayout commentLayout;
    /**
     * Value of the "fid" extra, 0 when the extra is absent. It is passed on as a string comment
     * target.
     */
    private int feedId;
    /**
     * Stays null until showLiveVideo succeeds. The share and menu clicks do nothing useful before
     * then.
     */
    private LiveVideoResponse.LiveVideoData liveVideoData;
    /**
     * Created and registered in showLiveVideo. onDestroy unregisters it only if it was ever
     * created.
     */
    private AudioReceiver audioReceiver;
    private Intent serviceIntent;
    /**
     * Non-null only when this activity started and bound the service itself. onDestroy unbinds
     * only in that case.
     */
    private AudioServiceConnection serviceConnection;
    private boolean firstPlay = true;
    /**
     * Created in showLiveVideo. playRadio and AudioReceiver null-check it because a status
     * broadcast can arrive earlier.
     */
    private ObjectAnimator cdRotateAnimator;
    private String radioLogo;
    private String radioBg;
    /**
     * Program data held back because the service was not connected yet. onServiceConnected clears
     * it before playing, so it is replayed at most once.
     */
    private LiveVideoResponse.LiveVideoData pendingRadioData;


    @Bind(R.id.banner)
    AdBanner mBanner;
    @Bind(R.id.iv_audio_cd_card)
    CircleImageView ivCDcard;
    @Bind(R.id.iv_audio_play)
    ImageView ivPlayOrPause;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_desc)
    TextView mDesc;
    @Bind(R.id.player_share)
    LinearLayout llShare;
    @Bind(R.id.show_menu)
    LinearLayout llShowMenu;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.layout_player)
    RelativeLayout mLayoutPlayer;

    @Override
    protected int getContentView() {
        return R.layout.activity_audio_player;
    }

    @Override
    protected void initViews() {
        super.initViews();
        requestRegisterEvent();
        VideoPlayManager.getInstance().release2();
        Intent intent = getIntent();
        programId = intent.getStringExtra("tid");
        feedId = intent.getIntExtra("fid", 0);
        // Clears any previous comment state before pointing the layout at this feed and program.
        commentLayout.resetComment();
        commentLayout.setCommentTarget(String.valueOf(feedId), programId);
        commentLayout.setCommentType(2);
        radioLogo = intent.getStringExtra("radio_logo");
        radioBg = intent.getStringExtra("radio_bg");

        if (!TextUtils.isEmpty(radioBg)) {
            // The background is loaded asynchronously into a custom target because the target is a
            // RelativeLayout's background, not an ImageView. It is applied only if the image
            // finishes loading.
            ImageLoader.with(this).asDrawable().load(radioBg).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    mLayoutPlayer.setBackground(resource);
                }
            });
        }

        if (!TextUtils.isEmpty(radioLogo)) {
            // A 10dp border is converted to pixels for the current density, and the colour is
            // semi-transparent white. Both apply only when a logo URL is present.
            int width = DensityUtils.dp2px(this, 10.0F);
            ivCDcard.setBorderWidth(width);
            ivCDcard.setBorderColor(Color.parseColor("#aaffffff"));
            ImageLoader2.loadImage(this, radioLogo, ivCDcard);
        }
        bindAudioService();
        initBanner();
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.theme_color;
    }

    private void initBanner() {
        //设置banner动画效果
        mBanner.setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class);
        mBanner.setVisibility(View.GONE);
    }

    /**
     * When no service is held, it is started before binding so it keeps running after onDestroy
     * unbinds. Otherwise the existing service is told whether the program changed: for example, a
     * service on tid "a" with programId "b" gets setProgramChanged(true).
     */
    private void bindAudioService() {
        if (ServiceHolder.getService() == null) {
            serviceIntent = new Intent(this, AudioService.class);
            startService(serviceIntent);
            serviceConnection = new AudioServiceConnection();
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            ServiceHolder.getService().setProgramChanged(!ServiceHolder.getService().getCurrentTid().equals(programId));

        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The program details and the ads are requested independently, and their replies can
        // arrive in either order.
        presenter.requestLiveVideo(programId);
        presenter.requestLiveAd(String.valueOf(programId));
    }

    @Override
    public BasePresenter setPresenter() {
        return new LiveVideoPresenterImpl(this, this);
    }

    @Override
    public void showLiveVideo(LiveVideoResponse response) {//设置视频信息
        // A reply arriving after finish() is dropped so that no views are touched or receivers
        // registered on a closing screen.
        if (isFinishing())
            return;
        LiveVideoResponse.LiveVideoData data = response.data;
        if (data == null) {//视频为空
            return;
        }
        this.liveVideoData = data;
        tvName.setText(liveVideoData.title);
        // The build flavor decides which text view shows the summary, mDesc or the expandable etv.
        if (BuildFlavor.isCustomFlavor()) {
            mDesc.setText(liveVideoData.summary);
        } else {
            etv.setText(liveVideoData.summary);
        }
        // Any value other than 1, including 0, hides the comment bar.
        if (data.showcomment != 1) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            commentLayout.resetComment();
            commentLayout.setCommentCount(data.comments);//设置评论数
            commentLayout.setCommentTarget(String.valueOf(feedId), programId);
            commentLayout.setOnCommentIconClickLinstener(this::openComments);
        }
        // The status receiver is registered only once program data exists. Before that, nothing
        // listens for "UPDATE_ACTION".
        audioReceiver = new AudioReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(audioReceiver, filter);

        //初始化CD卡片旋转动画
        cdRotateAnimator = ObjectAnimator.ofFloat(ivCDcard, "rotation", 0.0F, 360.0F);
        cdRotateAnimator.setDuration(10000);
        cdRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        cdRotateAnimator.setInterpolator(new LinearInterpolator());

        //处理播放器
        ivPlayOrPause.post(() -> playRadio(data));

    }

    private void openComments() {
        ActivityLauncher.openCommentPage(this, String.valueOf(feedId), programId, 2);
    }

    /**
     * Chooses between waiting for the service, starting a new program and reflecting the current
     * state. Starting means handing the service a RadioBean and simulating a tap on the play
     * button, so the same CTL_ACTION path as a user tap is used.
     */
    private void playRadio(LiveVideoResponse.LiveVideoData data) {
        if (ServiceHolder.getService() == null) {
            pendingRadioData = data;
            return;
        }
        String serviceTid = ServiceHolder.getService().getCurrentTid();
        if (!serviceTid.equals(data.tid)) {//如果没播放过这个节目，再主动触发播放动作
            AudioService.RadioBean radioBean = new AudioService.RadioBean(data.liveurl, data.thumburl, data.title, data.catid, data.tid, radioLogo, radioBg);
            ServiceHolder.getService().setRadio(radioBean);
            ivPlayOrPause.performClick();//主动发起播放
        } else {//如果播放过这个节目，则显示当前的播放状态
            // For a program the service already has, no click is simulated, which avoids toggling
            // a stream that is already running. Only the playing state updates the icon and the
            // spin here.
            if (ServiceHolder.getService().getStatus() == AudioService.STATUS_PLAYING) {
                ivPlayOrPause.setImageResource(R.drawable.ic_audio_pause);
                if (cdRotateAnimator != null && !cdRotateAnimator.isRunning()) {
                    cdRotateAnimator.start();
                }
            }
        }
    }

    @Override
    public void showLiveAd(AdResponse response) {//显示广告
        if (isFinishing())
            return;
        // A null or empty ad list hides the banner.
        if (response.ads != null && response.ads.size() > 0) {
            mBanner.setVisibility(View.VISIBLE);
            bannerItems = new ArrayList<>();
            for (AdResponse.AdsBean adsBean : response.ads) {
                BannerItem bannerItem = new BannerItem();
                bannerItem.imgUrl = adsBean.img;
                bannerItem.url = adsBean.adlink;
                bannerItem.title = adsBean.title;
                bannerItems.add(bannerItem);
            }
            // With one item there is nothing to rotate, so auto scroll is turned off. onResume and
            // onPause likewise act only when there are more than one.
            if (bannerItems.size() < 2) {
                mBanner.setAutoScrollEnable(false);
            }
            mBanner.setOnImageClickListener(this::onBannerClick);
            // Copies the ad list so that the long-click lambda keeps its own list for the image
            // viewer.
            ArrayList<AdResponse.AdsBean> adsBeans = new ArrayList<>();
            adsBeans.addAll(response.ads);
            mBanner.setOnImageLongClickListener(index -> onBannerLongClick(adsBeans, index));
            mBanner.setSource(bannerItems).startScroll();
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    private void onBannerClick(int index) {
        // Ignores indexes past the list and clicks made before any ads are loaded.
        if (bannerItems == null || index >= bannerItems.size())
            return;
        BannerItem item = bannerItems.get(index);
        if (Validator.isEmpty(item.url) || !item.url.trim().startsWith("http"))
            return;
        ActivityLauncher.openBrowser(getMyActivity(), item.title, item.imgUrl, item.url);
    }

    private void onBannerLongClick(ArrayList<AdResponse.AdsBean> adsBeans, int index) {
        ActivityLauncher.openImageViewer(this, adsBeans, index);
    }

    @Override
    public void attachPresenter(LiveVideoPresenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Every branch ends in break, so the trace exit call after the switch runs for each handled
     * click.
     */
    @OnClick({R.id.iv_back, R.id.player_share, R.id.show_menu, R.id.iv_audio_play})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.show_menu:
                if (liveVideoData != null) {
                    ActivityLauncher.openProgramList(this,liveVideoData.title,liveVideoData.ChannelId,2,liveVideoData.bitrate);
                }
                break;
            case R.id.player_share://点击分享
                if (liveVideoData != null) {
                    // The share text is the summary, or the title when the summary is empty.
                    String text = Validator.isEmpty(liveVideoData.summary) ? liveVideoData.title : liveVideoData.summary;

                    if (BuildFlavor.isCustomFlavor()) {
                        String shareLink = liveVideoData.link_share;
                        if (ServiceHolder.getService() != null) {
                            String streamUrl = ServiceHolder.getService().getLiveUrl();
                            shareLink = shareLink + "&liveurl=" + android.net.Uri.encode(streamUrl);
                        }
                        ShareDialogHelper.showShareDialog(this, shareLink, liveVideoData.thumburl, liveVideoData.title, text);
                    } else {
                        ShareDialogHelper.showShareDialogStyled(this, liveVideoData.link_share, liveVideoData.thumburl, liveVideoData.title, text, programId, String.valueOf(feedId), 6);
                    }
                } else {
                    ToastUtils.showToast(getMyActivity(), getString(R.string.share_content_has_gone));
                }
                break;
            case R.id.iv_audio_play://播放 or 暂停
                if (firstPlay && liveVideoData != null) {
                    firstPlay = false;
                }
                // The button does not touch the service or the icon directly. The visible state
                // changes only when the resulting status broadcast reaches AudioReceiver.
                Intent intent = new Intent("CTL_ACTION");
                intent.putExtra("opt", 1);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // The comment bar's location updates follow the visible lifetime, started here and stopped
        // in onStop.
        commentLayout.startLocation();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        commentLayout.stopLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes scrolling only for a rotating banner of more than one item, matching
        // initBanner's disabled auto scroll for a single item.
        if (bannerItems != null && bannerItems.size() > 1)
            mBanner.goOnScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerItems != null && bannerItems.size() > 1)
            mBanner.pauseScroll();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and the service unbound before the playback decision, so this
        // screen gets no further callbacks. A playing service stays alive behind a floating bar,
        // and any other state releases it.
        if (audioReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(audioReceiver);
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (ServiceHolder.getService() != null) {
            if (ServiceHolder.getService().getStatus() == AudioService.STATUS_PLAYING) {//如果在播放状态，显示全局悬浮窗口
                showFloatRadioBar();
            } else {
                ServiceHolder.getService().release();
            }
        }
        // end() stops the infinite rotation so the animator no longer drives the destroyed view.
        if (cdRotateAnimator != null) {
            cdRotateAnimator.end();
        }
        super.onDestroy();
    }


    /**
     * Maps service status codes to the icon and the CD spin. Any other code, including the -1
     * default for a missing extra, is ignored.
     */
    public class AudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("status", -1);
            switch (status) {
                case 18://通知状态为播放中，则开始播放动作
                    ivPlayOrPause.setImageResource(R.drawable.ic_audio_pause);
                    if (cdRotateAnimator != null && !cdRotateAnimator.isRunning()) {
                        cdRotateAnimator.start();
                    }
                    break;
                case 19://通知状态为暂停中，同步暂停动作
                    ivPlayOrPause.setImageResource(R.drawable.ic_audio_play);
                    if (cdRotateAnimator != null && cdRotateAnimator.isRunning()) {
                        cdRotateAnimator.cancel();
                        // After cancelling, the range is re-based on the current angle so the next
                        // start resumes from there. For example, a pause at 90 degrees makes the
                        // range 90 to 450.
                        float val = (float) cdRotateAnimator.getAnimatedValue();
                        cdRotateAnimator.setFloatValues(val, val + 360f);
                    }
                    break;
                case 17://通知状态为停止，停止CD旋转动画
                    ivPlayOrPause.setImageResource(R.drawable.ic_audio_play);
                    if (cdRotateAnimator != null && cdRotateAnimator.isRunning()) {
                        // Cancels without re-basing, so a later start begins from the start value
                        // of the range then set.
                        cdRotateAnimator.cancel();
                    }
                    break;
            }
        }
    }

    /**
     * The first connection publishes the service through ServiceHolder for every screen that uses
     * it. Any program data that arrived too early is then replayed.
     */
    private class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ServiceHolder.setService(((AudioService.LocalBinder) service).getService());
            if (pendingRadioData != null) {
                LiveVideoResponse.LiveVideoData data = pendingRadioData;
                pendingRadioData = null;
                playRadio(data);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * From API 23 on, a floating window needs the overlay permission. Without it, a
     * ShowFloatRadioBarEvent is posted for whichever subscriber handles that case, and below 23
     * the window is shown directly.
     */
    private void showFloatRadioBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                ServiceHolder.getService().showFloatWindow();
            } else {
                EventBus.getDefault().post(new ShowFloatRadioBarEvent());
            }
        } else {
            ServiceHolder.getService().showFloatWindow();
        }
    }

    /**
     * Runs on the main thread and passes the event's URL to the held service's changeUrl, so a
     * service must already be held when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogout(ProgramListEvent event) {
        ServiceHolder.getService().changeUrl(event.url);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace hooks run before super in both post-lifecycle callbacks.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
}
