/*
 * Shows one coupon that can be bought with points. onAttachedUi asks the presenter for the detail
 * by url or by id, and showCouponDetail fills two parallel sets of widgets (plain and _top) and
 * starts a once-per-second countdown. The exchange buttons open a confirm dialog that asks the
 * presenter to exchange the coupon. The countdown runs on a java.util.Timer whose task only posts
 * a message, and the Handler then rewrites the remaining-time text on the thread that created it.
 * couponData, couponId and exchangeDialog are shared between the presenter callbacks and the click
 * handlers, and onDestroy cancels the timer and drops queued messages.
 */
package com.belvenix.act;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.listener.ClickCallback;
import com.belvenix.listener.ClickHandler;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.mvp.presenter.CouponPresenterImpl;
import com.belvenix.contract.CouponPresenter;
import com.belvenix.contract.CouponView;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.util.SessionStore;
import com.belvenix.entity.CouponDetailsResponse;
import com.belvenix.entity.ExchangeCouponResponse;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.weinan.R;
import com.belvenix.widget.DotView;
import com.belvenix.widget.MyScrollView;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券详情
 */

@NBSInstrumented
public class CouponDetailActivity extends BaseActivity implements CouponView, TraceFieldInterface {

    @Bind(R.id.imageViewTopImg)
    ImageView imageViewTopImg;// 顶部图片
    @Bind(R.id.textViewName)
    TextView textViewName;// 商品名称
    @Bind(R.id.textViewTips1)
    TextView textViewTips1;// 积分
    @Bind(R.id.imageViewDivider1)
    DotView imageViewDivider1;
    @Bind(R.id.textViewScore)
    TextView textViewScore;// 积分数
    @Bind(R.id.textViewStore)
    TextView textViewStore;// 优惠券库存
    @Bind(R.id.buttonExchange)
    Button buttonExchange;// 兑换按钮
    @Bind(R.id.textViewPriceTips)
    TextView textViewPriceTips;// 优惠券原价
    @Bind(R.id.textViewPrice)
    TextView textViewPrice;// 优惠券原价
    @Bind(R.id.textViewEndTimeTips)
    TextView textViewEndTimeTips;// 截止时间
    @Bind(R.id.textViewEndTime)
    TextView textViewEndTime;// 截止时间
    @Bind(R.id.textViewLeftTimeTips)
    TextView textViewLeftTimeTips;// 剩余时间
    @Bind(R.id.textViewLeftTime)
    TextView textViewLeftTime;// 剩余时间
    @Bind(R.id.imageViewPosLogo)
    ImageView imageViewPosLogo;// 定位图标
    @Bind(R.id.textViewPos)
    TextView textViewPos;// 优惠券位置
    @Bind(R.id.rl_pos)
    RelativeLayout rlPos;// 优惠券位置
    @Bind(R.id.rlbuy)
    RelativeLayout rlbuy;// 兑换区域
    @Bind(R.id.textViewTips2)
    TextView textViewTips2;// 优惠券说明
    @Bind(R.id.imageViewDivider2)
    ImageView imageViewDivider2;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;//优惠券内容
    @Bind(R.id.rl_MoreInfo)
    RelativeLayout rlMoreInfo;// 查看图文详情按钮区域
    @Bind(R.id.scrollView)
    MyScrollView scrollView;

    @Bind(R.id.textViewTips1_top)
    TextView textViewTips1Top;// 积分
    @Bind(R.id.textViewScore_top)
    TextView textViewScoreTop;// 积分数
    @Bind(R.id.textViewStore_top)
    TextView textViewStoreTop;// 优惠券库存
    @Bind(R.id.buttonExchange_top)
    Button buttonExchangeTop;// 兑换按钮
    @Bind(R.id.textViewPriceTips_top)
    TextView textViewPriceTipsTop;// 优惠券原价
    @Bind(R.id.textViewPrice_top)
    TextView textViewPriceTop;// 优惠券原价
    @Bind(R.id.textViewEndTimeTips_top)
    TextView textViewEndTimeTipsTop;// 截止时间
    @Bind(R.id.textViewEndTime_top)
    TextView textViewEndTimeTop;// 截止时间
    @Bind(R.id.textViewLeftTimeTips_top)
    TextView textViewLeftTimeTipsTop;// 剩余时间
    @Bind(R.id.textViewLeftTime_top)
    TextView textViewLeftTimeTop;// 剩余时间
    @Bind(R.id.imageViewPosLogo_top)
    ImageView imageViewPosLogoTop;// 定位图标
    @Bind(R.id.textViewPos_top)
    TextView textViewPosTop;// 优惠券位置
    @Bind(R.id.rl_pos_top)
    RelativeLayout rlPosTop;// 优惠券位置
    @Bind(R.id.rlbuy_top)
    RelativeLayout rlbuyTop;// 兑换区域
    @Bind(R.id.imageViewArrow)
    ImageView imageViewArrow;// 查看图文详情按钮箭头
    @Bind(R.id.textViewMoreInfoTips)
    TextView textViewMoreInfoTips;// 查看图文详情提示
    @Bind(R.id.view)
    View view;

    /**
     * Set by showCouponDetail; the click handlers read the image url, map coordinates and
     * more-info url from it.
     */
    private CouponDetailsResponse.DataBean couponData;


    // 剩余时间刷新
    private final int refreshWhat = 1;

    // 剩余时间刷新间隔
    private final int refreshInterval = 1000;
    /**
     * Passed as the first argument to ActivityLauncher.openShopDetailPic when the top image is
     * tapped.
     */
    private final String shopType = "shop";

    /**
     * 定时器
     */
    Timer timer;
    /**
     * 定时任务
     */
    CountdownTask countdownTask;
    /**
     * 截止时间
     */
    long stopTime;
    /**
     * 结束时间
     */
    long endTime;

    /**
     * 是否仍在倒计时
     */
    boolean isCountingDown = true;

    /**
     * Stored by bindPresenter; onAttachedUi expects it to be set by then, while the exchange
     * confirm path also tolerates null.
     */
    private CouponPresenter presenter;
    /**
     * Read by the confirm action of the exchange dialog when asking the presenter to exchange.
     */
    private String couponId;
    /**
     * A value of 1 means the detail is requested by couponUrl; any other value, including the
     * default 0 when the extra is missing, requests it by couponId.
     */
    private int couponType;
    private String couponUrl;
    /**
     * Replaced on each tap of an exchange button; showExchangeResult and showCouponError dismiss
     * whichever dialog was created last.
     */
    private DialogBuilder exchangeDialog;

    /**
     * 更新“剩余时间”控件
     */
    private Handler handler = new Handler() {
        // Runs on the thread whose Looper the Handler took at construction, the main thread for an
        // activity field, so views can be touched here but not from the timer thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == refreshWhat) {
                // Recomputes from the current clock on each tick rather than decrementing, so a
                // delayed tick still shows the right remaining time; it also updates
                // isCountingDown as a side effect.
                textViewLeftTime.setText(formatLeftTime(endTime));
                textViewLeftTimeTop.setText(formatLeftTime(endTime));
            }
        }
    };

    @Override
    public BasePresenter setPresenter() {
        // Passes this activity in both constructor slots; the presenter used later is the one
        // handed to bindPresenter.
        return new CouponPresenterImpl(this, this);
    }

    @Override
    public void onAttachedUi() {
        setTitle(getString(R.string.str_score_exchange));
        // Stays invisible until showCouponDetail has filled the widgets, so the page stays blank
        // when no detail arrives.
        scrollView.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        couponId = intent.getStringExtra("id");
        couponType = intent.getIntExtra("type", 0);
        couponUrl = intent.getStringExtra("url");
        if (couponType == 1) {
            presenter.requestCouponList(couponUrl);
        } else {
            presenter.requestCouponDetail(couponId);
        }
    }

    @Override
    public void bindPresenter(CouponPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCouponDetail(CouponDetailsResponse.DataBean data) {
        // The response may arrive after the user has left, so a finishing activity is not updated.
        if (isFinishing()) {
            return;
        }
        if (data == null) {
            return;
        }
        this.couponData = data;
        // Opened by url (type 1) there is no "id" extra: the exchange uses the id of the detail.
        couponId = data.id;

        ImageLoader2.loadImage(getMyActivity(), data.imgurl, imageViewTopImg);
        textViewName.setText(data.name);//商品名称
        mTvDesc.setText(data.description);//优惠券的说明
        textViewScore.setText(data.credit);//积分数
        textViewScoreTop.setText(data.credit);
        textViewStore.setText("(库存" + data.has_count + ")");
        textViewStoreTop.setText("(库存" + data.has_count + ")");

        textViewPrice.setText(data.price + "元");
        // The strike-through flag is added to the paint's existing flags. It marks the
        // original price as crossed out.
        textViewPrice.getPaint().setFlags(textViewPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        textViewPriceTop.setText(data.price + "元");
        textViewPriceTop.getPaint().setFlags(textViewPriceTop.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Appending "000" to the text before parsing turns seconds into milliseconds, e.g. "1700"
        // becomes 1700000; a non-numeric or null field makes Long.valueOf throw
        // NumberFormatException.
        stopTime = Long.valueOf(data.stop_time + "000");
        endTime = Long.valueOf(data.end_time + "000");
        // stopTime is only shown as a date; the countdown and the expired check use endTime.
        textViewEndTime.setText(dateFormat.format(stopTime));
        textViewEndTimeTop.setText(dateFormat.format(stopTime));

        // formatLeftTime sets isCountingDown, so the check below starts the timer only if endTime
        // is still in the future.
        textViewLeftTime.setText(formatLeftTime(endTime));
        textViewLeftTimeTop.setText(formatLeftTime(endTime));

        if (isCountingDown) {
            startCountdown();
        }

        // Only an exactly empty moreurl hides the row and its divider; a null value leaves both
        // visible.
        if ("".equals(data.moreurl)) {
            rlMoreInfo.setVisibility(View.GONE);
            imageViewDivider2.setVisibility(View.GONE);
        } else {
            rlMoreInfo.setVisibility(View.VISIBLE);
            imageViewDivider2.setVisibility(View.VISIBLE);
        }
        // has_count is compared as text, so only the string "0" disables both exchange buttons;
        // other values leave their enabled state as it was.
        if ("0".equals(data.has_count)) {
            buttonExchange.setEnabled(false);
            buttonExchange.setText("已兑完");

            buttonExchangeTop.setEnabled(false);
            buttonExchangeTop.setText("已兑完");
        }
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExchangeResult(ExchangeCouponResponse.ExchangeCouponData data) {
        if (isFinishing()) {
            return;
        }
        if (data == null) {
            return;
        }
        // The stock count comes from the exchange response, and the other detail fields keep their
        // values.
        textViewStore.setText("(库存" + data.has_count + ")");
        textViewStoreTop.setText("(库存" + data.has_count + ")");
        exchangeDialog.dismiss();
        //刷新积分
        EventBus.getDefault().post(new RefreshScoreEvent(""));
    }

    @Override
    public void showCouponError(String msgError) {
        if (isFinishing()) {
            return;
        }

        ToastUtils.showToast(this, msgError);
        exchangeDialog.dismiss();
    }

    @OnClick({ R.id.buttonExchange, R.id.buttonExchange_top })
    void setButtonExchange() {
        // Only logged-in users get the confirm dialog; others see a toast and are sent to the
        // login screen.
        if (SessionStore.isLoggedIn()) {
            showExchangeDialog();
        } else {
            ToastUtils.showToast(MyApplication.getInstance(), "请先登录才能兑换商品！");
            ActivityLauncher.startPage(this, LoginActivity.class);
        }

    }

    @OnClick({ R.id.rl_pos, R.id.imageViewTopImg, R.id.rl_MoreInfo })
    void click(View view) {
        // Dispatches on the tapped view's id among the three ids registered in the annotation.
        switch (view.getId()) {
            case R.id.imageViewTopImg:
                ActivityLauncher.openShopDetailPic(this, shopType, couponData.imgurl);
                break;
            case R.id.rl_pos:
                if (couponData != null)
                    ActivityLauncher.openMap(this, couponData.longitude, couponData.latitude, "");
                break;
            case R.id.rl_MoreInfo:
                ActivityLauncher.openBrowser(this, getResources().getString(R.string.str_title_desc), couponData.imgurl, couponData.moreurl);
                break;
        }
    }

    /**
     * Splits the milliseconds left into days, hours, minutes and seconds by successive
     * subtraction. For example, a diff of 90061000 gives 1 day (86400000); the 3661000 left gives
     * 1 hour, 61000 gives 1 minute and 1000 gives 1 second, shown as 01天01时01分01秒. At or past the
     * end it returns the expired text and clears isCountingDown.
     */
    public String formatLeftTime(long endMillisecond) {
        String leftTimeText = "";
        long currentMillisecond = System.currentTimeMillis();

        if (currentMillisecond >= endMillisecond) {
            isCountingDown = false;
            leftTimeText = "已经过期";
        } else {
            isCountingDown = true;
            long diff = endMillisecond - currentMillisecond;
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            // %02d pads to two digits but does not cap them, so 123 days prints as 123;
            // Locale.CHINA fixes the formatting regardless of the device locale.
            leftTimeText = String.format(Locale.CHINA, "%02d天%02d时%02d分%02d秒", days, hours, minutes, seconds);
        }

        return leftTimeText;
    }

    /**
     * 倒计时的方法
     */
    public void startCountdown() {
        /**
         * 初始化
         */
        if (null == timer) {
            // A cancelled Timer cannot be reused, which is why stopCountdown nulls both fields and
            // this method recreates them.
            timer = new Timer();
        }
        if (null == countdownTask) {
            // A TimerTask can be scheduled only once, so stopCountdown has to run between two
            // calls or the second schedule throws IllegalStateException.
            countdownTask = new CountdownTask();
        }
        // 开始倒计时1000表示1000毫秒后开始 1000表示每隔1000毫秒
        timer.schedule(countdownTask, 1000, 1000);
    }



    /**
     * 停止计时
     */
    public void stopCountdown() {
        if (timer != null) {
            // cancel stops future runs, but a tick already running can still post one last
            // message, which onDestroy removes afterwards.
            timer.cancel();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts refreshWhat to the handler instead of
     * touching views.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            Message msg = handler.obtainMessage(refreshWhat);
            handler.sendMessage(msg);
        }
    }

    private void showExchangeDialog() {
        // A new dialog is built on every tap and stored in exchangeDialog, replacing any previous
        // reference.
        exchangeDialog = new DialogBuilder(this, getString(R.string.ugc_dialog_title));
        exchangeDialog.setMessage(getString(R.string.exchangecoupon_title));
        exchangeDialog.showTwoButtonDialogById(R.string.ugc_yes, R.string.ugc_no, new ClickHandler() {
            @Override
            public void onClick() {
                // The exchange request goes out only after confirmation; the score refresh event
                // is posted at once here, and showExchangeResult posts another one on success.
                exchangeDialog.dismiss();
                if (presenter != null) {
                    presenter.exchangeCoupon(couponId, null, null);
                }
                //刷新积分
                EventBus.getDefault().post(new RefreshScoreEvent(""));
            }
        }, new ClickCallback() {
            @Override
            public void onClick() {
                exchangeDialog.dismiss();
            }
        });
        exchangeDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stops first so no new ticks are queued, then pending refresh messages are
        // removed so handleMessage cannot reach views after destruction.
        stopCountdown();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each of these lifecycle overrides reports the activity's class name to the tracing
        // engine before delegating to super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected int getContentView() {
        // The layout must contain every id bound by the view binder, or binding fails.
        return R.layout.activity_coupon_deatail;
    }
}
