/*
 * Runs the in-game payment screen, where a game order can be paid with points, Alipay or WeChat
 * Pay. initData reads the order parameters from the launching Intent, builds one selectable row
 * per allowed pay type, and fetches the points-to-currency ratio for the tip text. The confirm
 * button sends the order to the server with the chosen channel. The reply is then either settled
 * as a points exchange or handed to the Alipay or WeChat SDK, and both of those paths end with a
 * server-side status check. Every outcome is posted on EventBus as a GameInvokeJsFunctionEvent
 * carrying back_method and the order id, and the screen finishes when the order request's onFinish
 * runs.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.adapter.QuickAdapterHelper;
import com.belvenix.base.BaseActivity;
import com.belvenix.listener.ClickCallback;
import com.belvenix.listener.ClickHandler;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.DebugLog;
import com.belvenix.entity.CheckPayResponse;
import com.belvenix.entity.GameCoinSettingResponse;
import com.belvenix.entity.WXPayResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.GameInvokeJsFunctionEvent;
import com.belvenix.entity.event.WXPayCallbackEvent;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏支付
 */
@NBSInstrumented
public class GamePayActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        TraceFieldInterface {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Order parameters are copied as-is from the Intent and forwarded to the order and status
     * requests. fee is in fen, so the confirm dialog divides it by 100 to show yuan.
     */
    private int cgc_order_id;
    private int fee;
    private String subject;
    private String notify_url;
    private String back_method;
    private int time;
    private String allow_paytype;
    private String sign;

    /**
     * A value of -1 means nothing is chosen yet. Otherwise it holds the chosen row's type code,
     * and onClick and the order reply both branch on it.
     */
    private int selectedType = -1;//支付类型
    /**
     * Adapter position of the row currently checked, or -1 if none. onItemClick uses it to uncheck
     * the old row.
     */
    private int selectedIndex = -1;

    private List<GamePayItem> payItems;
    private BaseQuickAdapter<GamePayItem, QuickAdapterHelper> adapter;

    private TextView tipView;
    private int points;  //兑换多少积分
    private String payType;
    private String tipText;

    /**
     * Created only when WeChat is chosen in onClick, before submitOrder, because handleWxPay sends
     * the PayReq through it.
     */
    private IWXAPI wxApi;
    // 多少分兑换1元（由 credit_ratio 换算）
    private int coinRatio;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("请选择支付方式");
        tipView = (TextView) findViewById(R.id.tv_msg);
        RecyclerView list = (RecyclerView) findViewById(R.id.pay_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Each row shows the item's icon and title, and item.selected drives the check mark, so
        // changing that flag and refreshing the list is how selection is drawn.
        adapter = new BaseQuickAdapter<GamePayItem, QuickAdapterHelper>(R.layout.item_pay) {
            @Override
            protected void convert(QuickAdapterHelper helper, GamePayItem item) {
                bindPayItem(helper, item);
            }


            protected void bindPayItem(QuickAdapterHelper helper, GamePayItem item) {
                helper.setImageResource(R.id.logo, item.iconRes)
                        .setText(R.id.title, item.title);
                helper.getView(R.id.check_view).setSelected(item.selected);
            }
        };
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);

        Button confirmBtn = (Button) findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extras must be read first, because buildPayItems splits allow_paytype and the ratio
        // callback divides fee.
        readIntentExtras();
        buildPayItems();
        loadCoinSetting();
        adapter.setNewData(payItems);
    }

    private void loadCoinSetting() {
        // The tip and points are only filled in if the reply status is "ok" and the derived ratio
        // is positive. Otherwise points stays 0.
        ApiRequests.loadGameCoinSettings(this, new JsonResponseHandler<GameCoinSettingResponse>(GameCoinSettingResponse.class) {
            @Override
            public void onParsed(GameCoinSettingResponse result) {
                super.onParsed(result);
                if (result != null && "ok".equals(result.status)) {
                    // The server gives how much one point is worth, and this inverts it into
                    // points per unit. For example, credit_ratio 0.5 gives coinRatio 2; the tip
                    // then reads 100/2 = 50 分 per 1 元, and fee 1000 gives points 500. Integer
                    // casts and divisions truncate, and any credit_ratio above 1 gives 0, which
                    // skips the tip.
                    coinRatio = (int) (1.0F / result.data.credit_ratio);
                    if (coinRatio > 0) {
                        tipText = "积分:游戏币=" + (100 / coinRatio) + "分:1元";
                        points = fee / coinRatio;
                        tipView.setText(tipText);
                    }
                }
            }
        });
    }

    /**
     * Turns allow_paytype into rows, so the allow_paytype extra must be present. "apple" is
     * stripped out first. Splitting on "|" can then leave empty pieces: "point|apple|weixin"
     * becomes "point||weixin", which gives "point", "" and "weixin". The empty piece and any
     * unknown name hit the default case and are skipped, so the rows keep the order the names
     * appear in.
     */
    private void buildPayItems() {
        if (allow_paytype.contains("apple")) {
            allow_paytype = allow_paytype.replace("apple", "");
        }
        String[] payTypes = allow_paytype.split("\\|");
        payItems = new ArrayList<>();
        for (String type : payTypes) {
            GamePayItem item = new GamePayItem();
            switch (type) {
                case "point":
                    item.type = 0;
                    item.rawType = type;
                    // channel is the payType string sent to the server. type is the code that
                    // onClick and submitOrder switch on.
                    item.channel = "credit";
                    item.title = "积分";
                    item.iconRes = R.drawable.ic_jf;
                    break;
                case "weixin":
                    item.type = 2;
                    item.rawType = type;
                    item.channel = "wxpay";
                    item.title = "微信支付";
                    item.iconRes = R.drawable.ic_wx_pay;
                    break;
                case "alipay":
                    item.type = 1;
                    item.rawType = type;
                    item.channel = "alipay";
                    item.title = "支付宝支付";
                    item.iconRes = R.drawable.ic_ali_pay;
                    break;
                default:
                    continue;
            }
            payItems.add(item);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        cgc_order_id = intent.getIntExtra("cgc_order_id", 0);
        fee = intent.getIntExtra("fee", 0);
        subject = intent.getStringExtra("subject");
        notify_url = intent.getStringExtra("notify_url");
        back_method = intent.getStringExtra("back_method");
        time = intent.getIntExtra("time", 0);
        allow_paytype = intent.getStringExtra("allow_paytype");
        sign = intent.getStringExtra("sign");
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_game_pay;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the row that is already checked does nothing, so a second tap never unchecks it.
        if (position == selectedIndex) return;

        GamePayItem payItem = payItems.get(position);
        int type = payItem.type;

        payItem.selected = true;
        if (selectedIndex != -1) {
            payItems.get(selectedIndex).selected = false;
        }
        // The whole list is refreshed because two rows change at once: the new one gains the check
        // and the old one loses it.
        this.adapter.notifyDataSetChanged();

        selectedType = type;
        payType = payItem.channel;
        // The points-ratio tip is shown only while the points row is chosen.
        tipView.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        selectedIndex = position;
    }

    @Override
    public void onClick(View v) {
        // Every exit path below calls onClickEventExit, so each enter is paired with an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (selectedType == -1) {
            Toast.makeText(this, "请选择支付类型", Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        switch (selectedType) {
            // Points need an explicit confirmation. The method returns here, so submitOrder runs
            // only from the dialog's confirm button. The dialog shows fee/100 truncated, for
            // example fee 1050 shows 10元.
            case 0:
                final DialogBuilder dialog = new DialogBuilder(this, "温馨提示");
                StringBuilder msgSb = new StringBuilder();
                msgSb.append("请确认您的兑换订单")
                        .append("，")
                        .append(points)
                        .append("积分兑换")
                        .append(fee / 100)
                        .append("元");
                dialog.setMessage(msgSb.toString());
                dialog.setCancelable(false);
                dialog.showTwoButtonDialogById(R.string.confirm, R.string.cancel, new ClickHandler() {
                    @Override
                    public void onClick() {
                        submitOrder();
                        dialog.dismiss();
                    }
                }, new ClickCallback() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            // Alipay (type 1) falls through to submitOrder directly. WeChat first needs the API
            // object registered, since handleWxPay uses it.
            case 2:
                wxApi = WXAPIFactory.createWXAPI(this, APP_ID);
                wxApi.registerApp(APP_ID);
                break;
        }
        submitOrder();
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submitOrder() {
        ApiRequests.createGameCoinOrder(this, payType, cgc_order_id, fee, subject, notify_url, back_method, time, sign, new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                DebugLog.logInfo("支付订单：" + result);
                // Stays -1 for points unless the server answers "ok", so any other reply is
                // reported to the game as a failure.
                int resultCode = -1;
                BaseResponse baseResponse = JsonUtils.fromJson(result, BaseResponse.class);
                // A "no" status is reported to the game with the server's message, and the method
                // returns before any channel-specific handling.
                if (baseResponse != null && "no".equals(baseResponse.status)) {
                    Toast.makeText(GamePayActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new GameInvokeJsFunctionEvent(back_method, cgc_order_id, -1, baseResponse.message));
                    return;
                }
                switch (selectedType) {
                    case 0:
                        String msg = "支付失败";
                        if (baseResponse != null && "ok".equals(baseResponse.status)) {
                            resultCode = 1;
                            msg = baseResponse.message;
                            ToastUtils.showToast(GamePayActivity.this, "您已兑换" + points + "积分！");
                        }
                        EventBus.getDefault().post(new GameInvokeJsFunctionEvent(back_method, cgc_order_id, resultCode, msg));
                        break;
                    case 1:
                        // For Alipay, the raw response body is passed to the SDK as the order
                        // string.
                        payAlipayInBackground(result);
                        break;
                    case 2:
                        handleWxPay(result);
                        break;
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The screen closes when the order request finishes. Later results still reach the
                // game through EventBus events.
                finish();
            }

        });
    }

    // 微信支付
    private void handleWxPay(String result) {
        // The reply is parsed again as WeChat prepay fields and copied into a PayReq. The
        // timestamp is sent as a string. If parsing fails, the game gets a -1 "支付失败" event
        // instead.
        WXPayResponse wxPayResponse = JsonUtils.fromJson(result, WXPayResponse.class);
        if (wxPayResponse != null) {
            PayReq req = new PayReq();
            req.appId = wxPayResponse.appid;
            req.partnerId = wxPayResponse.partnerid;
            req.prepayId = wxPayResponse.prepayid;
            req.nonceStr = wxPayResponse.noncestr;
            req.timeStamp = String.valueOf(wxPayResponse.timestamp);
            req.packageValue = wxPayResponse.packageX;
            req.sign = wxPayResponse.sign;
            wxApi.sendReq(req);
        } else {
            Logger.d("PAY_GET", "返回错误");
            EventBus.getDefault().post(new GameInvokeJsFunctionEvent(back_method, cgc_order_id, -1, "支付失败"));
        }
    }

    //支付宝支付
    private void payAlipayInBackground(final String signInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread. Control then
        // returns to the main thread to ask the server for the status.
        new Thread(() -> payAlipay(signInfo)).start();
    }

    private void payAlipay(final String signInfo) {
        final PayTask payTask = new PayTask(GamePayActivity.this);
        // The SDK's result value is not used. Success is decided only by the server check that
        // follows.
        payTask.payV2(signInfo, true);
        runOnUiThread(this::onAlipayFinished);
    }

    private void onAlipayFinished() {
        checkPayStatus();
    }

    private void checkPayStatus() {
        // Shared by both wallet paths: the Alipay thread calls it when payV2 returns, and the
        // WeChat callback event calls it. Status 1 reports code 1 with the server's msg. Anything
        // else, including a null reply, shows a toast and reports -1 with "支付失败".
        ApiRequests.checkPayNotify(this, cgc_order_id, payType, fee, notify_url, new JsonResponseHandler<CheckPayResponse>(CheckPayResponse.class) {

            @Override
            public void onParsed(CheckPayResponse result) {
                super.onParsed(result);
                int statusCode = 1;
                String message = "支付失败";
                if (result != null && result.status == 1) {
                    message = result.msg;
                } else {
                    ToastUtils.showToast(GamePayActivity.this, "支付失败");
                    statusCode = -1;
                }
                EventBus.getDefault().post(new GameInvokeJsFunctionEvent(back_method, cgc_order_id, statusCode, message));
            }
        });
    }

    /**
     * Delivered on the main thread, whatever thread posted the WeChat result event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWXPayCallback(WXPayCallbackEvent event) {
        checkPayStatus();
    }

    /**
     * These four lifecycle overrides each notify the monitoring agent first and then call the
     * framework method.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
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

    private class GamePayItem {

        /**
         * 1:支付宝支付
         * 2：微信支付
         * 0：积分
         */
        public int type;

        public int iconRes;

        public String title;

        public String channel;

        /**
         * Set and cleared only by onItemClick. The adapter reads it to draw the check mark.
         */
        public boolean selected;

        public String rawType;
    }
}
