/*
 * Runs a live-broadcast shake game. It fetches the current shake task (name, remaining tries,
 * prize list and cipher), and when the phone is shaken it plays a sequence of vibration, sway,
 * frame animation and sound, then submits the task's cipher. checkoutTask fills task and the prize
 * drawer; onShake drives the timed sequence through two 2000 ms postDelayed steps and ends in
 * submitShake, whose reply starts a fresh checkout. The loading flag keeps checkouts from
 * overlapping. The shake detector is unregistered from the start of a shake until onShakeFinished,
 * and paused, set by onPause, cuts a running sequence short and keeps the detector off.
 */
package com.belvenix.fragment.hudong;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.LiveShakeResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.listener.ShakeDetector;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;

import java.io.IOException;

/**
 * 直播摇一摇Fragment：领取当前直播的摇奖任务（shake/checkout），摇动后提交（shake）
 */
public class LiveShakeFragment extends BaseFragment {

    @Bind(R.id.shakeBg)
    ImageView shakeBg;
    @Bind(R.id.imageViewFrameAnim)
    ImageView imageViewFrameAnim;
    @Bind(R.id.imageViewVoice)
    ImageView imageViewVoice;
    @Bind(R.id.textViewTips)
    TextView textViewTips;
    @Bind(R.id.slidingDrawer1)
    SlidingDrawer mDrawer;
    @Bind(R.id.handle)
    Button mDrawerBtn;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.listViewShake)
    ListView listViewShake;

    private Animation horizontalAnim;
    private Animation verticalAnim;
    private AnimationDrawable frameAnimation;//摇中的帧动画
    private Vibrator vibrator;
    private ShakeDetector shakeDetector;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Set by onPause and cleared by onResume; the delayed step checks it to skip submitting, and
     * onShakeFinished checks it to keep the detector off.
     */
    private boolean paused = false;
    /**
     * True while a checkout is in flight and cleared in that checkout's onFinish; refresh and
     * submitShake's reply start a checkout only while it is false.
     */
    private boolean loading;
    private SimpleListAdapter<LiveShakeResponse.DataBean.PrizeListBean> adapter;
    /**
     * The task from the last "ok" checkout: its cipher goes with the next shake, its id with the
     * next checkout. null while no live shake is running.
     */
    private LiveShakeResponse.DataBean task;

    @Override
    protected void initViews() {
        super.initViews();
        updateVoiceIcon();
        // One stream is enough because only the shake sound is loaded and played.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        try {
            AssetFileDescriptor afd = getMyActivity().getAssets().openFd("shake.mp3");
            // Loads the asset into the pool; onShake plays the returned id.
            soundId = soundPool.load(afd, 1);
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        vibrator = (Vibrator) getMyActivity().getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // The frame animation is the view's background drawable, so the layout must set an
        // AnimationDrawable there or this cast fails.
        frameAnimation = (AnimationDrawable) imageViewFrameAnim.getBackground();
        horizontalAnim = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake_tree_horizontal);
        verticalAnim = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake_tree_vertical);
        // 先左右摇，再上下摇
        horizontalAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Null-checked because the view may be unbound by the time the horizontal sway
                // ends.
                if (shakeBg != null) {
                    shakeBg.startAnimation(verticalAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        shakeDetector = new ShakeDetector(getMyActivity());
        // Each detected shake starts onShake; the detector is unregistered there and registered
        // again in onShakeFinished.
        shakeDetector.setListener(() -> onShake());

        mDrawerBtn.setText(R.string.le_live_prizes);
        mDrawer.setOnDrawerOpenListener(() -> mDrawerBtn.setBackgroundResource(R.drawable.shake_report_dragger_down));
        mDrawer.setOnDrawerCloseListener(() -> mDrawerBtn.setBackgroundResource(R.drawable.shake_report_dragger_up));
        adapter = new SimpleListAdapter<LiveShakeResponse.DataBean.PrizeListBean>(getMyActivity(), R.layout.liveshake_list_item) {
            @Override
            protected void convert(ViewHolderHelper helper, LiveShakeResponse.DataBean.PrizeListBean item) {
                // Each row shows the image, level, prize name and remaining count, e.g. num 5
                // shows the label followed by 5.
                helper.loadImage(getFragment(), R.id.imageViewPic, item.img)
                        .setText2(R.id.textViewPresentNum, item.level)
                        .setText2(R.id.textViewPresentName, item.prize_name)
                        .setText2(R.id.textViewPresentLeft, "剩余:" + item.num);
            }
        };
        listViewShake.setAdapter(adapter);
        // Pull-down goes through refresh, which won't start a second checkout.
        swipeLayout.setOnRefreshListener(() -> refresh());
    }

    @Override
    protected void initData() {
        super.initData();
        // Marked as loading before the first checkout, so a pull-down during it only stops the
        // spinner.
        loading = true;
        checkoutTask();
    }

    /**
     * 领取（刷新）当前直播的摇奖任务：任务名、剩余次数、奖品列表和下次提交用的cipher
     */
    private void checkoutTask() {
        // Sends an empty id before any task is known or after a "no" reply; otherwise it sends
        // back the last task's id.
        String tid = task == null ? "" : String.valueOf(task.shake_task_id);
        ApiRequests.checkoutLiveShake(getMyActivity(), tid, new JsonResponseHandler<LiveShakeResponse>(LiveShakeResponse.class) {
            @Override
            public void onParsed(LiveShakeResponse response) {
                super.onParsed(response);
                if (!isAdded()) {
                    return;
                }
                // A missing reply or status changes nothing, and task and the drawer keep their
                // previous state.
                if (response == null || response.status == null) {
                    return;
                }
                // An "ok" reply without data also falls through with nothing changed.
                if ("ok".equals(response.status) && response.data != null) {
                    showTask(response.data);
                } else if ("no".equals(response.status)) {
                    // 当前没有进行中的直播摇一摇
                    task = null;
                    mDrawer.setVisibility(View.GONE);
                    if (!Validator.isEmpty(response.message)) {
                        textViewTips.setText(response.message);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears loading and stops the spinner when the request ends; swipeLayout is
                // null-checked because the reply may come after the views are unbound.
                loading = false;
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showTask(LiveShakeResponse.DataBean data) {
        // task is replaced even when the prize list is empty, so the next shake uses this cipher.
        task = data;
        textViewTips.setText(data.task_name + "\n剩余次数：" + data.shake_times);
        // With no prizes the drawer is hidden, and the old adapter rows are left in place.
        if (data.prize_list == null || data.prize_list.size() == 0) {
            mDrawer.setVisibility(View.GONE);
            return;
        }
        mDrawer.setVisibility(View.VISIBLE);
        // Clear and then add, so the list shows exactly this task's prizes.
        adapter.clear();
        adapter.addAll(data.prize_list);
    }

    private void refresh() {
        // If a checkout is already running, this pull's spinner is stopped instead of sending
        // another request.
        if (!loading) {
            loading = true;
            checkoutTask();
        } else {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Same timeline as the prize shake: vibrate and sway now, frame animation and sound after
     * 2000 ms, the shake is sent after another 2000 ms. The detector stays off until the reply.
     */
    private void onShake() {
        // A shake can arrive while the fragment is leaving, and then nothing starts.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }
        shakeBg.startAnimation(horizontalAnim);
        // Stays off until onShakeFinished, so a second shake cannot start an overlapping sequence.
        shakeDetector.unregister();
        // 等待500ms，振动200ms，再等待500ms，振动200ms，不重复
        vibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
        new Handler().postDelayed(() -> {
            // 2000 ms later the views may be unbound, and then the step stops without animating.
            if (imageViewFrameAnim == null) {
                return;
            }
            // Stopping first makes start replay from the first frame.
            frameAnimation.stop();
            imageViewFrameAnim.setVisibility(View.VISIBLE);
            frameAnimation.start();
            // "shakevoice" 为 true 表示静音
            if (!PrefsHelper.getBoolean3(getMyActivity(), "voice_state", "shakevoice")) {
                // Plays once at full volume on both channels, with no loop and at normal rate.
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
            new Handler().postDelayed(() -> {
                // If the page was paused during the wait, the sequence ends without submitting,
                // and onShakeFinished then leaves the detector off.
                if (paused) {
                    onShakeFinished();
                    return;
                }
                submitShake();
            }, 2000);
        }, 2000);
    }

    private void submitShake() {
        // With no task (none fetched yet, or the last checkout said "no"), the user is told and
        // the sequence resets instead of submitting.
        if (task == null) {
            ToastUtils.showToast(getMyActivity(), "当前没有直播摇一摇活动");
            onShakeFinished();
            return;
        }
        ApiRequests.submitLiveShake(getMyActivity(), task.cipher, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onParsed(BaseResponse response) {
                super.onParsed(response);
                if (!isAdded()) {
                    return;
                }
                // The server's message, if there is one, is shown as is.
                if (response != null && !Validator.isEmpty(response.message)) {
                    ToastUtils.showToast(getMyActivity(), response.message);
                }
                // 剩余次数、奖品余量和cipher随提交变化，重新领取任务
                if (!loading) {
                    // Skipped while a checkout is in flight, so at most one checkout runs at a
                    // time.
                    loading = true;
                    checkoutTask();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The reset is tied to the request ending, not to the content of the reply.
                onShakeFinished();
            }
        });
    }

    /**
     * Stops the vibration and the frame animation and listens for the next shake.
     */
    private void onShakeFinished() {
        // Vibration is cancelled even when detached, since the vibrator is a system service and
        // not part of the views; the remaining steps need the views.
        vibrator.cancel();
        if (!isAdded()) {
            return;
        }
        frameAnimation.stop();
        imageViewFrameAnim.setVisibility(View.GONE);
        // While paused the detector stays off, and onResume registers it again.
        if (!paused) {
            shakeDetector.register(getMyActivity());
        }
    }

    @OnClick(R.id.buttonClose)
    public void onRefreshClick() {
        refresh();
    }

    /**
     * 图标显示当前状态：true 为静音
     */
    private void updateVoiceIcon() {
        if (PrefsHelper.getBoolean3(getMyActivity(), "voice_state", "shakevoice")) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        }
    }

    @OnClick(R.id.imageViewVoice)
    public void onVoiceClick() {
        // Toggles the stored mute flag, where true means muted, so flipping it turns the sound on
        // or off for the next shake.
        boolean muted = PrefsHelper.getBoolean3(getMyActivity(), "voice_state", "shakevoice");
        PrefsHelper.putBoolean(getMyActivity(), "voice_state", "shakevoice", !muted);
        updateVoiceIcon();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shakeDetector != null) {
            // shakeDetector is null until initViews has run.
            shakeDetector.register(getMyActivity());
        }
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
        // Set after unregistering, so a pending delayed step sees it and skips the submit.
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shakeDetector != null) {
            shakeDetector.unregister();
        }
        if (soundPool != null) {
            // Releases the pool's sounds, and onShake cannot play after this.
            soundPool.release();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liveshake;
    }
}
