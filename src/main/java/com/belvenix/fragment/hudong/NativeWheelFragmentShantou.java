/*
 * Shows a prize wheel, the list of prizes, rotating winner lines and a sponsor image, with a
 * presenter supplying the data. While the fragment is resumed, a Timer asks the presenter for
 * wheel info every 5 seconds, and each reply rebuilds the list and the winner text. A start tap
 * asks the presenter for a spin. The reply's draw code becomes a rotation angle, and when the
 * animation ends, the final angle mod 360 picks the result message. isSpinning and the start
 * button's enabled state together keep a second spin from starting before the first ends.
 */
package com.belvenix.fragment.hudong;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.WheelInfoResponse;
import com.belvenix.entity.WheelResultResponse;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.WheelPresenter;
import com.belvenix.contract.WheelView2;
import com.belvenix.presenter2.WheelPresenterImpl;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.Validator;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.listview.NoScrollListView;
import com.belvenix.widget.popup.MessagePopup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class NativeWheelFragmentShantou extends BaseFragment implements WheelView2 {

    /**
     * Assigned only in attachPresenter. Both onClick and the refresh timer call it, so it must be
     * attached before the first resume or tap.
     */
    private WheelPresenter presenter;

    @Bind(R.id.imageViewWheel)
    ImageView imageViewWheel;
    @Bind(R.id.buttonStart)
    Button buttonStart;

    /**
     * True from the start tap until the spin animation ends or the spin is rejected. While true,
     * further start taps return at once.
     */
    private boolean isSpinning;
    /**
     * Total degrees of the current spin, read again in onAnimationEnd to find the final position.
     */
    private int rotateAngle;
    /**
     * Kept so the winner switcher can get its slide animations back after a short winner list has
     * removed them.
     */
    private Animation slideIn, slideOut;
    private SimpleListAdapter<WheelInfoResponse.DataBean.PrizesBean> prizeAdapter;
    @Bind(R.id.nslv_prize)
    NoScrollListView prizeLv;
    @Bind(R.id.wheel_pro)
    ProgressBar progressBar;
    @Bind(R.id.wheel_sv)
    ScrollView scrollView;
    @Bind(R.id.ll_wheel)
    LinearLayout linearLayout;
    @Bind(R.id.iv_wheel_bg)
    ImageView ivWheelBg;
    /**
     * Only the first sponsor received is stored. Later refreshes neither replace it nor reload its
     * logo.
     */
    private WheelInfoResponse.DataBean.SponsorBean sponsor;
    @Bind(R.id.ts_winner)
    TextSwitcher textSwitcher;
    /**
     * dataLoaded stops showWheelEmpty from bringing the spinner back once any info has arrived.
     * hasResult makes onPause broadcast a score refresh.
     */
    private boolean dataLoaded, hasResult = false;
    /**
     * The first six winner lines go here, and any further lines go to secondWinnerText.
     */
    private StringBuilder firstWinnerText;
    private StringBuilder secondWinnerText;
    /**
     * Main-thread handler that drives the winner-page alternation. It is cleared on every info
     * refresh and on destroy.
     */
    private Handler handler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.fragment_native_wheel_shantou;
    }

    @Override
    protected void initViews() {
        super.initViews();
        isSpinning = false;

        prizeAdapter = new SimpleListAdapter<WheelInfoResponse.DataBean.PrizesBean>(getMyActivity(), R.layout.item_wheel_prize) {

            @Override
            protected void convert(ViewHolderHelper helper, WheelInfoResponse.DataBean.PrizesBean bean) {
                helper.setText2(R.id.tv_name_count, getString(R.string.prize_name_and_count, bean.name, bean.count))
                        .setText2(R.id.tv_prize_content, bean.content);
            }
        };
        prizeLv.setAdapter(prizeAdapter);

        // 滚动文字初始化
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                // The switcher calls the factory for each of its child views, so both share this
                // style. Six lines fit one page of six winners.
                TextView tv = new TextView(getMyActivity());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv.setMaxLines(6);
                tv.setTextColor(Color.BLACK);
                tv.setLineSpacing(0, 1.1f); // 设置行间距
                return tv;
            }
        });

        // fillAfter keeps each text at the end of its slide. These same objects are reinstalled
        // whenever the winner list exceeds six.
        Animation in = AnimationUtils.loadAnimation(getMyActivity(), R.anim.slide_in);
        in.setInterpolator(new LinearInterpolator());
        in.setFillAfter(true);
        Animation out = AnimationUtils.loadAnimation(getMyActivity(), R.anim.slide_out);
        out.setInterpolator(new LinearInterpolator());
        out.setFillAfter(true);
        textSwitcher.setInAnimation(in);
        textSwitcher.setOutAnimation(out);
        slideIn = in;
        slideOut = out;
    }

    @Override
    public BasePresenter setPresenter() {
        return new WheelPresenterImpl(this, getMyActivity());
    }

    @OnClick({R.id.buttonStart, R.id.iv_wheel_bg, R.id.tv_rule})
    public void onClick(View view) {
        /**instrumented**/
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Every path out must call the tracing exit once. The busy-wheel return therefore calls it
        // itself before leaving.
        switch (view.getId()) {
            case R.id.buttonStart:
                if (isSpinning) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The flag is set and the button disabled before any reply arrives.
                // showWheelResult undoes both, at animation end on success or at once on failure.
                isSpinning = true;
                presenter.spinWheel();
                buttonStart.setEnabled(false);
                break;
            case R.id.iv_wheel_bg:
                // Opens the sponsor link only after a sponsor with a non-empty url has arrived.
                if (sponsor != null && !Validator.isEmpty(sponsor.url)) {
                    ActivityLauncher.openBrowser(getMyActivity(), "推广", sponsor.logo, sponsor.url);
                }
                break;
            case R.id.tv_rule:
                ActivityLauncher.openBrowserWithShare(getMyActivity(), getString(R.string.rule_title), "",
                        "https://wheel-api.example/turntable/rules",
                        true);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showWheelInfo(WheelInfoResponse response) {
        // Set before the isAdded check, so a reply reaching a detached fragment still stops
        // showWheelEmpty from showing the spinner.
        dataLoaded = true;
        if (!isAdded())
            return;
        setLoadingVisibility(View.GONE, View.VISIBLE);
        // Stops the alternation started by the previous refresh. Without this, each 5-second
        // refresh would add another loop running alongside the old ones.
        handler.removeCallbacksAndMessages(null);

        if (response == null)
            return;
        // A "no" status only shows its message. Any data that comes with it is still displayed.
        if ("no".equals(response.status)) {
            ToastUtils.showToast(getMyActivity(), response.message);
        }
        if (response.data == null)
            return;
        // The prize list is replaced on each refresh rather than appended to.
        prizeAdapter.clear();

        // 奖项数据
        prizeAdapter.addAll(response.data.prizes);
        // 中奖者数据
        firstWinnerText = new StringBuilder();
        secondWinnerText = new StringBuilder();
        // With 9 winners, entries 0 to 5 fill the first page and entries 6 to 8 the second. Each
        // line ends with a newline.
        for (int i = 0; i < response.data.winners.size(); i++) {
            WheelInfoResponse.DataBean.WinnersBean bean = response.data.winners.get(i);
            if (i < 6) {
                firstWinnerText.append(getString(R.string.winner_result, bean.mobile, bean.prizeName)).append("\n");
            } else {
                secondWinnerText.append(getString(R.string.winner_result, bean.mobile, bean.prizeName)).append("\n");
            }
        }
        if (response.data.winners.size() > 6) {
            textSwitcher.setInAnimation(slideIn);
            textSwitcher.setOutAnimation(slideOut);
            // The runnable shows page one, then page two 5 seconds later, then page one again. It
            // reschedules itself until the handler's callbacks are removed.
            handler.post(new Runnable() {
                private int phase = 0;

                @Override
                public void run() {
                    if (phase == 0) {
                        textSwitcher.setText(firstWinnerText.toString());
                        phase = 1;
                    } else if (phase == 1) {
                        textSwitcher.setText(secondWinnerText.toString());
                        phase = 0;
                    }
                    handler.postDelayed(this, 5000);
                }
            });
        } else {
            // With six or fewer winners there is one page, so the animations are removed and it
            // appears without sliding.
            textSwitcher.setInAnimation(null);
            textSwitcher.setOutAnimation(null);
            textSwitcher.setText(firstWinnerText.toString());
        }

        // 推广图片
        if (response.data.sponsor != null && sponsor == null) {
            sponsor = response.data.sponsor;
            // The logo is drawn into the wheel background with a transparent placeholder while it
            // loads.
            ImageLoader2.loadImage(getMyActivity(), response.data.sponsor.logo, ivWheelBg, android.R.color.transparent);
        }
    }

    @Override
    public void showWheelResult(WheelResultResponse response) {
        if (!isAdded())
            return;
        // Only an "ok" status spins the wheel. Any other status, or a null reply, re-enables the
        // start button at once.
        if (response != null && "ok".equals(response.status)) {
            // For example, draw 3 gives 3600 + 105 = 3705 degrees: ten full turns, then 105.
            rotateAngle = getRotationAngle(response.data.draw);
            // Rotates about the image centre starting from 0, so each spin begins from the
            // original orientation, not from where the last one stopped.
            RotateAnimation rotateAnimation = new RotateAnimation(0, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(5000);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new DecelerateInterpolator());
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isSpinning = false;
                    // Showing the result popup requires a logged-in session. Otherwise the user is
                    // sent to the login screen instead.
                    if (SessionStore.isLoggedIn()) {
                        // Continuing the example, 3705 % 360 = 105, which getResultText maps to
                        // the third-prize message.
                        String resultText = getResultText(rotateAngle % 360);
                        MessagePopup popup = new MessagePopup(getMyActivity(), false, resultText);
                        popup.showAtLocation((View) getMyActivity().findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    } else {
                        ToastUtils.showToast(getMyActivity(), "请先登录才能参与大转盘！");
                        ActivityLauncher.openLogin(getMyActivity());
                    }
                    buttonStart.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            imageViewWheel.startAnimation(rotateAnimation);
            // Makes onPause broadcast a score refresh.
            hasResult = true;
        } else {
            // The button is re-enabled here; the message is shown only for a "no" status.
            isSpinning = false;
            buttonStart.setEnabled(true);
            if (response != null && "no".equals(response.status)) {
                ToastUtils.showToast(getMyActivity(), response.message);
            }
        }
    }

    @Override
    public void showWheelEmpty() {
        // Shows the spinner only before any wheel info has arrived. Later empty replies leave the
        // current content in place.
        if (!dataLoaded)
            setLoadingVisibility(View.VISIBLE, View.GONE);
    }

    /**
     * Checks both views for null because unbind clears them, so a call after that changes nothing.
     */
    private void setLoadingVisibility(int progressBarVisibility, int scrollViewVisibility) {
        if (progressBar != null && scrollView != null) {
            progressBar.setVisibility(progressBarVisibility);
            scrollView.setVisibility(scrollViewVisibility);
        }
    }

    @Override
    public void showWheelError() {
        if (!isAdded())
            return;
        setLoadingVisibility(View.GONE, View.VISIBLE);
    }

    /**
     * Codes 1 to 6 each map to a fixed prize angle. Any other code picks one of the six angles in
     * between, for example nextInt returning 2 gives 2*60+15 = 135. The 3600 adds ten full turns
     * before the wheel stops.
     */
    public int getRotationAngle(int winner) {
        Random random = new Random();
        int angle = 0;
        if (winner == 4)
            angle = 45;
        else if (winner == 3)
            angle = 105;
        else if (winner == 5)
            angle = 165;
        else if (winner == 2)
            angle = 225;
        else if (winner == 6)
            angle = 285;
        else if (winner == 1)
            angle = 345;
        else {
            angle = random.nextInt(6) * 60 + 15;
        }
        return 3600 + angle;
    }

    @Override
    public void attachPresenter(WheelPresenter p) {
        presenter = p;
    }

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Reuses the existing timer and task. The task runs immediately and then every 5 seconds, and
     * each run moves the info request onto the UI thread.
     */
    private void startTimer() {
        if (timer == null)
            timer = new Timer();
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    getMyActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presenter.requestWheelInfo();
                        }
                    });
                }
            };
        }
        timer.schedule(timerTask, 0, 5000);
    }

    /**
     * Both are cancelled and nulled so the next startTimer builds fresh ones, because a cancelled
     * Timer cannot schedule again.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A score refresh is broadcast through EventBus only once a spin has produced a result.
        if (hasResult) {
            EventBus.getDefault().post(new RefreshScoreEvent(""));
        }
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts with each resume and stops in onPause, so wheel info is refreshed only
        // while the fragment is visible.
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops winner alternation that would otherwise keep posting after destroy.
        handler.removeCallbacksAndMessages(null);
        stopTimer();
    }

    /**
     * Expects an angle mod 360. 45, 105, 165, 225, 285 and 345 give the fourth, third, fifth,
     * second, sixth and first prize. The six in-between angles share three consolation messages,
     * and any other value returns an empty string.
     */
    public String getResultText(int rotationAngle) {
        String resultText = "";
        switch (rotationAngle) {
            case 15:
            case 195:
                resultText = "真可惜！\n谢谢参与！";
                break;
            case 45:
                resultText = "恭喜您！\n抽中四等奖！";
                break;
            case 75:
            case 255:
                resultText = "真可惜！\n继续努力！";
                break;
            case 105:
                resultText = "恭喜您！\n抽中三等奖！";
                break;
            case 135:
            case 315:
                resultText = "真遗憾！\n再接再厉！";
                break;
            case 165:
                resultText = "恭喜您！\n抽中五等奖！";
                break;
            case 225:
                resultText = "恭喜您！\n抽中二等奖！";
                break;
            case 285:
                resultText = "恭喜您！\n抽中六等奖！";
                break;
            case 345:
                resultText = "恭喜您！\n抽中一等奖！";
                break;
        }
        return resultText;
    }
}
