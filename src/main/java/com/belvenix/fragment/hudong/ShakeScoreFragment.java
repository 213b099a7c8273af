/*
 * Runs a shake-to-earn-points screen. A shake at least SHAKE_INTERAL after the last finished round
 * unregisters the detector, sways the background and vibrates. Two seconds later it plays the
 * frame animation and, unless muted, a sound; two seconds after that it requests points if the
 * user is logged in and online. The detector is re-armed and lastShakeTime reset when the request
 * finishes, or at once when offline, so the interval counts from the end of a round. Lifecycle
 * callbacks register, unregister and release the detector, sound pool and vibrator, and isPaused
 * stops a pending round before it requests points.
 */
package com.belvenix.fragment.hudong;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.act.LoginActivity;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.ShakeADResponse;
import com.belvenix.entity.ShakeScoreRespone;
import com.belvenix.listener.ShakeDetector;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.util.NetworkUtils;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;

import java.io.IOException;

/**
 * ShakeScoreFragment 摇一摇
 */
public class ShakeScoreFragment extends BaseFragment {

    private AnimationDrawable frameAnimation;

    private Animation verticalAnimation;
    private Animation horizontalAnimation;
    private TranslateAnimation adAnimation;
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int soundId;
    @Bind(R.id.shakeBg)
    ImageView shakeBg;
    @Bind(R.id.imageViewFrameAnim)
    ImageView imageViewFrameAnim;
    @Bind(R.id.imageViewAD)
    ImageView imageViewAD;
    @Bind(R.id.imageViewVoice)
    ImageView imageViewVoice;
    private ShakeADResponse.ShakeADData adData;

    //判断当前fragment是否在显示状态
    boolean isPaused = false;
    private ShakeDetector shakeDetector = null;

    @Override
    protected int getContentView() {
        return R.layout.fragment_shake_score;
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateVoiceIcon();

        // A pool with one stream, so at most one shake sound plays at a time.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        AssetManager am = getMyActivity().getAssets();
        try {
            AssetFileDescriptor afd = am.openFd("shake.mp3");
            // The descriptor is closed right after load is called. soundId is what play uses
            // later.
            soundId = soundPool.load(afd, 1);
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        vibrator = (Vibrator) getMyActivity().getSystemService(Context.VIBRATOR_SERVICE);

            // The detector is created here but not registered. onResume registers it, so shakes
            // are detected only while the fragment is resumed.
            shakeDetector = new ShakeDetector(getMyActivity());

        shakeDetector.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                // Shakes that arrive while the fragment is being removed are ignored.
                if (isRemoving()) {
                    return;
                }

                // Example: lastShakeTime is 10000 ms. A shake at 11500 gives 1500 < 2000 and is
                // ignored, while one at 12100 goes ahead. lastShakeTime starts at construction
                // time, so shakes in the first two seconds are ignored.
                shakeTime = System.currentTimeMillis();
                //快速摇动不作出任何响应
                if (Math.abs(shakeTime - lastShakeTime) < SHAKE_INTERAL) {
                    return;
                }
                shakeBg.startAnimation(horizontalAnimation);
                // Unregistering blocks new shakes for the whole round. Registration is restored on
                // the offline path or in the request's onFinish.
                shakeDetector.unregister();
                ShakeScoreFragment.this.vibrate();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // AnimationDrawable.start does nothing while it is already running, so
                        // stop comes first to replay from the first frame.
                        frameAnimation.stop();
                        // If the bound view field has been cleared by now, the rest of this round
                        // is skipped.
                        if (imageViewFrameAnim == null) {
                            return;
                        }
                        imageViewFrameAnim.setVisibility(View.VISIBLE);
                        frameAnimation.start();
                        // The stored flag means muted, so the sound plays only when it is false.
                        boolean state = PrefsHelper.getBoolean3(getMyActivity(),
                                "voice_state", "shakevoice");
                        if (!state) {
                            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
                        }
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                //如果此时fragment处于onPause状态则中断后续程序流程
                                if (isPaused) {
                                    return;
                                }
                                if (SessionStore.isLoggedIn()) {

                                    if (NetworkUtils.isNetworkAvailable(getMyActivity())) {
                                        requestShakeScore();
                                    } else {
                                        // No request is sent offline, so onFinish will not re-arm.
                                        // The timer reset and registration happen here instead.
                                        lastShakeTime = System.currentTimeMillis();
                                        shakeDetector.register(getMyActivity());
                                        ToastUtils.showToastRes(getMyActivity(), R.string.no_network);
                                    }
                                } else {
                                    // On this path the detector stays unregistered. onResume
                                    // registers it again when the fragment resumes.
                                    ToastUtils.showToast(getMyActivity(), "请先登录才能参与摇积分！");
                                    ActivityLauncher.startPage(getMyActivity(), LoginActivity.class);
                                }
                            }

                        }, 2000);
                    }

                }, 2000);
            }
        });

        frameAnimation = (AnimationDrawable) imageViewFrameAnim.getBackground();
        horizontalAnimation = AnimationUtils.loadAnimation(getMyActivity(),
                R.anim.shake_tree_horizontal);
        verticalAnimation = AnimationUtils.loadAnimation(getMyActivity(), R.anim.shake_tree_vertical);
        // The horizontal sway is chained to the vertical one through verticalAnimListener.
        horizontalAnimation.setAnimationListener(verticalAnimListener);

        // The ad slides from one own-height below its place (Y from 1.0 to 0) over 300 ms.
        // fillAfter keeps it at the end position.
        adAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        adAnimation.setDuration(300);
        adAnimation.setFillAfter(true);

        loadShakeAD();
    }

    Animation.AnimationListener verticalAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // When the horizontal sway ends, the vertical sway starts, giving a two-step motion
            // for each shake.
            shakeBg.startAnimation(verticalAnimation);
        }
    };


    public void requestShakeScore() {
        ApiRequests.loadShakeScore(getMyActivity(), new JsonResponseHandler<ShakeScoreRespone>(ShakeScoreRespone.class) {
            @Override
            public void onParsed(ShakeScoreRespone result) {
                //如果此时fragment已销毁则中断后续程序流程
                if (!isAdded()) {
                    return;
                }
                // The interval restarts from this reply, so the next accepted shake must be at
                // least 2000 ms later.
                lastShakeTime = System.currentTimeMillis();
                if (result != null && result.status != null) {
                    if ("ok".equals(result.status)) {

                        // A zero award gets a consolation message and any other value a
                        // congratulation, both including the amount.
                        if (result.add_score == 0) {
                            ToastUtils.showToast(getMyActivity(), "哎呀！摇得" + result.add_score + "点积分，再接再厉！");
                        } else {
                            ToastUtils.showToast(getMyActivity(), "恭喜！摇得" + result.add_score + "点积分，继续加油！");
                        }

                    } else if ("no".equals(result.status)) {
                        ToastUtils.showToast(getMyActivity(), result.message);
                    }

                    // The vibration is cut short once a reply with a status has been handled.
                    vibrator.cancel();

                } else {
                    // A null reply, or one without a status, shows a generic no-points message.
                    ToastUtils.showToast(getMyActivity(), "抱歉，没抢到积分，再接再厉");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                //如果此时fragment已销毁则中断后续程序流程
                if (!isAdded() || isPaused || shakeDetector == null) {
                    return;
                }
                // Re-arming in onFinish covers every reply outcome. It is skipped once the
                // fragment is detached or paused, or its view is gone.
                shakeDetector.register(getMyActivity());

            }
        });

    }

    public void loadShakeAD() {
        ApiRequests.loadShakeAdFigures(getMyActivity(), new JsonResponseHandler<ShakeADResponse>(ShakeADResponse.class) {

            @Override
            public void onParsed(ShakeADResponse result) {
                //如果此时fragment已销毁则中断后续程序流程
                if (!isAdded()) {
                    return;
                }
                if (result != null && result.status != null) {
                    if ("ok".equals(result.status)) {
                        // adData is assigned even when data is null. onclickShakeAD checks it
                        // before use.
                        adData = result.data;
                        if (result.data != null) {
                            // The ad is loaded, shown and slid in only when it has a non-empty
                            // image URL.
                            if (!TextUtils.isEmpty(result.data.img)) {
                                ImageLoader2.loadImage(getFragment(), result.data.img, imageViewAD);
                                imageViewAD.setVisibility(View.VISIBLE);
                                imageViewAD.startAnimation(adAnimation);
                            }

                        }

                    } else if ("no".equals(result.status)) {
                        ToastUtils.showToast(getMyActivity(), result.message);
                    }
                } else {
                    // A null or status-less reply is only logged, together with app info.
                    DebugLog.logInfo(AppUtils.getAppInfo() + ",result" + result);
                }

            }
        });
    }

    public void vibrate() {
        long[] pattern = {500, 200, 500, 200}; // 停止 开启 停止 开启
        // The pattern adds up to 1400 ms. Repeat index -1 plays it once with no loop.
        vibrator.vibrate(pattern, -1);
    }

    @OnClick(R.id.imageViewAD)
    void onclickShakeAD() {
        if (adData != null) {
            // The browser page gets a fixed title plus the ad's image and link.
            ActivityLauncher.openBrowser(getMyActivity(), "摇积分广告", adData.img, adData.link);
        }

    }

    public void updateVoiceIcon() {
        if (PrefsHelper.getBoolean3(getMyActivity(), "voice_state", "shakevoice")) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        }
    }

    @OnClick(R.id.imageViewVoice)
    void viewVoice() {
        // The preference is flipped, and the icon is set to match the new value before it is
        // saved.
        boolean voiceState = PrefsHelper.getBoolean3(getMyActivity(), "voice_state", "shakevoice");
        if (voiceState) {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_open);
        } else {
            imageViewVoice.setBackgroundResource(R.drawable.ic_voice_close);
        }
        PrefsHelper.putBoolean(getMyActivity(), "voice_state", "shakevoice", !voiceState);
    }


    /**
     * lastShakeTime and shakeTime are shared by the shake listener and the request callback.
     */
    private long lastShakeTime = System.currentTimeMillis();
    private long shakeTime = 0;
    private static final long SHAKE_INTERAL = 2000;

    @Override
    public void onPause() {
        super.onPause();
        if (shakeDetector != null) {
            // The detector stops while the fragment is not visible. isPaused also stops a round
            // already waiting on its delayed steps.
            shakeDetector.unregister();
        }

        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shakeDetector != null) {
            shakeDetector.unregister();
            // Setting it to null makes onResume and the request's onFinish skip it after the view
            // is gone.
            shakeDetector = null;
        }
        if (soundPool != null) {
            // The pool's loaded sound is freed together with the view.
            soundPool.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        //在fragment的DestroyView中注销掉rootView以免造成内存泄露
        if (rootView != null) {
            rootView = null;
        }

    }

    @Override
    public void onResume() {
        // The detector is registered before super.onResume. isPaused is cleared afterwards so
        // pending checks see the resumed state.
        if (shakeDetector != null) {
            shakeDetector.register(getMyActivity());
        }
        super.onResume();
        isPaused = false;
    }


}
