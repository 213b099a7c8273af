/*
 * Shows a three-prize lucky wheel: it loads prize and winner lists, spins the wheel to the
 * server's draw and reports the outcome. initViews asks the presenter for wheel info, and the
 * reply arrives in showStandardWheelInfo, which refills the two list adapters. A tap on start sets
 * the spinning flag and asks the presenter to spin; showStandardWheelResult then animates to an
 * angle from computeTargetAngle. When the animation ends, getResultText maps that angle back to a
 * message, so both methods must keep the same angle table. The presenter must be stored through
 * attachPresenter before initViews runs.
 */
package com.belvenix.fragment.hudong;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.adapter.common.SimpleListAdapter;
import com.belvenix.adapter.common.ViewHolderHelper;
import com.belvenix.base.BaseFragment;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.WheelStandardPresenter;
import com.belvenix.contract.WheelStandardView;
import com.belvenix.mvp.presenter.WheelStandardPresenterImpl;
import com.belvenix.entity.WheelInfoResponseStandard;
import com.belvenix.entity.WheelResultResponseStandard;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.listview.NoScrollListView;
import com.belvenix.widget.popup.MessagePopup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class NativeWheelFragmentStandard extends BaseFragment implements WheelStandardView {


    @Bind(R.id.imageViewWheel)
    ImageView imageViewWheel;
    @Bind(R.id.buttonStart)
    Button buttonStart;
    @Bind(R.id.rl_wheel)
    RelativeLayout rlWheel;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    @Bind(R.id.wheel_pro)
    ProgressBar progressBar;
    @Bind(R.id.wheel_sv)
    ScrollView scrollView;
    @Bind(R.id.nslv_prize)
    NoScrollListView prizeLv;
    @Bind(R.id.nslv_winner)
    NoScrollListView winnerLv;


    /**
     * True from a start tap until the spin animation ends or the spin reply is not ok; while it is
     * set, further start taps are ignored.
     */
    private boolean spinning;
    /**
     * Kept in a field so the animation listener reads the same angle that was animated.
     */
    private int targetAngle;
    private WheelStandardPresenter presenter;
    private SimpleListAdapter<WheelInfoResponseStandard.DataBean.NewPrizesBean> prizeAdapter;
    private SimpleListAdapter<WheelInfoResponseStandard.DataBean.WinnersBean> winnerAdapter;

    /**
     * Set once any spin has animated; onPause posts a RefreshScoreEvent only after that.
     */
    private boolean hasSpun = false;
   /**
    * Scratch list rebuilt on every info reply and then copied into the prize adapter.
    */
   private List<WheelInfoResponseStandard.DataBean.NewPrizesBean> prizeList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_native_wheel_standard;
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter.requestWheelInfoStandard();

        spinning = false;

        //init prize list view
        prizeAdapter = new SimpleListAdapter<WheelInfoResponseStandard.DataBean.NewPrizesBean>(getMyActivity(), R.layout.item_wheel_prize_standard) {
            @Override
            protected void convert(ViewHolderHelper helper, WheelInfoResponseStandard.DataBean.NewPrizesBean item) {
                // Each row joins the tier title directly to the prize name and shows the count
                // through a formatted string.
                helper.setText2(R.id.tv_name_content, item.prizeName + item.prizeContent)
                        .setText2(R.id.tv_prize_count, getString(R.string.prize_num, item.prizeCount));
            }
        };
        prizeLv.setAdapter(prizeAdapter);

        //init winner list view
        winnerAdapter = new SimpleListAdapter<WheelInfoResponseStandard.DataBean.WinnersBean>(getMyActivity(), R.layout.item_prize_winner) {
            @Override
            protected void convert(ViewHolderHelper helper, WheelInfoResponseStandard.DataBean.WinnersBean item) {
                helper.setText2(R.id.tv_winner, getString(R.string.winner_result, item.mobile,item.belong));
            }
        };

        winnerLv.setAdapter(winnerAdapter);

    }

    @Override
    public BasePresenter setPresenter() {
        return new WheelStandardPresenterImpl(this, getMyActivity());
    }

    /**
     * Both ids share this handler and are told apart by view id; the trace engine's enter and exit
     * calls bracket the whole body.
     */
    @OnClick({R.id.buttonStart, R.id.tv_rule})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.buttonStart:// 旋转转盘
                if (spinning) {// 正在旋转则return
                    break;
                }

                spinning = true;
                presenter.spinWheelStandard();
                break;
            case R.id.tv_rule:
                ActivityLauncher.openCommonFragment(getMyActivity(), 13,getString(R.string.rule_title));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showStandardWheelInfo(WheelInfoResponseStandard info) {
        // Replies can arrive after the fragment has left its activity, and getString would then
        // throw, so the reply is dropped.
        if (!isAdded()) {
            return;
        }

        // Hides the spinner and shows the scrolling content even when the reply body is null.
        setLoadingVisibility(View.GONE, View.VISIBLE);

        rlWheel.setVisibility(View.VISIBLE);
        Animation centerRotate = AnimationUtils.loadAnimation(getMyActivity(), R.anim.center_rotate);
        rlWheel.startAnimation(centerRotate);
        if (info != null && info.data != null) {

            fillWheelInfo(info);
            // A status of no still fills the lists, then toasts the server message.
            if("no".equals(info.status)) {
                ToastUtils.showToast(getMyActivity(), info.message);
            }
        }
    }

    /**
     * Clearing all three lists first keeps repeated replies from stacking duplicate rows. Prizes
     * are added in first, second, third order, which fixes the row order.
     */
    private void fillWheelInfo(WheelInfoResponseStandard info) {

        prizeAdapter.clear();
        winnerAdapter.clear();
        prizeList.clear();

        addPrize(info.data.first,getString(R.string.first));
        addPrize(info.data.second,getString(R.string.second));
        addPrize(info.data.third,getString(R.string.third));

        prizeAdapter.addAll(prizeList);
        winnerAdapter.addAll(info.data.winners);

    }

    /**
     * Turns one tier into a display row: the tier title goes into prizeName, and the server's name
     * and count are copied over.
     */
    private void addPrize(WheelInfoResponseStandard.DataBean.PrizesBean first, String itemTitle) {
        WheelInfoResponseStandard.DataBean.NewPrizesBean firstPrize = new WheelInfoResponseStandard.DataBean.NewPrizesBean();
        firstPrize.prizeContent= first.name;
        firstPrize.prizeCount = first.num;
        firstPrize.prizeName = itemTitle;
        prizeList.add(firstPrize);
    }


    @Override
    public void showStandardWheelResult(WheelResultResponseStandard result) {
        if (!isAdded()) {
            return;
        }

        if (result != null && "ok".equals(result.status)) {

            // For example, draw 2 gives 120 + 3600 = 3720 degrees, which is ten full turns before
            // stopping at 120.
            targetAngle = computeTargetAngle(result.data.draw);
            RotateAnimation ra;
            // Each spin starts from 0 and pivots on the image's centre, at half its width and half
            // its height.
            ra = new RotateAnimation(0, targetAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(5000);
            ra.setFillAfter(true);// 动画完成后保持动画的最后状态

            // Decelerating over five seconds makes the wheel slow down into its final angle, and
            // fillAfter leaves it there.
            ra.setInterpolator(new DecelerateInterpolator());
            ra.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The flag is cleared here rather than when the reply arrives, so taps made
                    // during the animation are still ignored.
                    spinning = false;

                    if (SessionStore.isLoggedIn()) {
                        // Reducing 3720 by 360 leaves 120, which getResultText maps to the
                        // second-prize text. Every angle computeTargetAngle can produce lands on
                        // one of its six cases.
                        String content = getResultText(targetAngle % 360);
                        MessagePopup popup = new MessagePopup(getMyActivity(), false, content);
                        // The popup anchors to the activity's main view, so the host layout must
                        // contain that id.
                        popup.showAtLocation((View) getMyActivity().findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    }else{

                        // Logged-out users see the spin, but instead of a result they get a toast
                        // asking them to log in and are sent to the login screen.
                        ToastUtils.showToast(getMyActivity(),"请先登录才能参与大转盘！");
                        ActivityLauncher.openLogin(getMyActivity());
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imageViewWheel.startAnimation(ra);
            hasSpun = true;
        } else {
            // Clearing the flag lets the user tap start again after a failed or refused spin; the
            // server message is toasted only when the status is no.
            spinning = false;
            if(result!=null && "no".equals(result.status)) {
                ToastUtils.showToast(getMyActivity(), result.message);
            }
        }
    }

    @Override
    public void showStandardWheelEmpty() {
        // The empty case shows only the spinner and hides the content.
        setLoadingVisibility(View.VISIBLE, View.GONE);
    }

    /**
     * The first argument sets the spinner's visibility and the second sets the scroll content's.
     */
    private void setLoadingVisibility(int progress, int scroll) {
        progressBar.setVisibility(progress);
        scrollView.setVisibility(scroll);
    }

    @Override
    public void showStandardWheelError() {
        if (!isAdded()) {
            return;
        }

        // Errors reveal the content area so the screen does not stay on the spinner.
        setLoadingVisibility(View.GONE, View.VISIBLE);
    }

    /**
     * Draws 1, 2 and 3 map to 0, 120 and 240 degrees; any other draw picks 60, 180 or 300 at
     * random, the three slots getResultText treats as no prize. Ten extra turns (3600 degrees) are
     * added so the wheel visibly spins. For example, draw 7 with nextInt returning 1 gives 180 +
     * 3600 = 3780.
     */
    public int computeTargetAngle(int draw) {
        Random random = new Random();

        int targetAngle;

        switch (draw) {
            case 1:
                targetAngle = 0;
                break;
            case 2:
                targetAngle = 120;
                break;
            case 3:
                targetAngle = 240;
                break;
            default:
                targetAngle = 60 + random.nextInt(3) * 120;
                break;
        }

        targetAngle += 360 * 10;

        return targetAngle;

    }



    /**
     * Holds the presenter that initViews and onClick call.
     */
    @Override
    public void attachPresenter(WheelStandardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasSpun) {
            EventBus.getDefault().post(new RefreshScoreEvent(""));
        }
    }

    /**
     * Expects an angle already reduced into 0 to 359. Angles 0, 120 and 240 give the first, second
     * and third prize texts, and 60, 180 and 300 give try-again texts; any other value returns an
     * empty string.
     */
    public String getResultText(int targetAngle) {
        String content = "";
        switch (targetAngle) {
            case 0:
                content = "恭喜您！\n抽中一等奖！";
                break;
            case 300:
                content = "真可惜！ \n谢谢参与！";
                break;
            case 180:
                content = "真遗憾！\n要加油哦！";
                break;
            case 240:
                content = "恭喜您！\n抽中三等奖！";
                break;
            case 120:
                content = "恭喜您！\n抽中二等奖！";
                break;
            case 60:
                content = "真遗憾！\n再接再厉！";
                break;
        }
        return content;
    }
}
