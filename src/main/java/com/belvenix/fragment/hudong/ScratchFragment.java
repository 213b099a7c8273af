/*
 * Runs a scratch-card draw. initViews builds a hidden ScratchTextView and loads the card data. The
 * decrypted response fills the prize labels and sets prizeIndex to draw minus one, which becomes
 * the card's hidden text. The first drag over the card sends a draw request with that index and
 * shows next. Revealing the card shows a result popup for a logged-in user, or sends the user to
 * log in. next builds a fresh card and reloads. Once a draw has been made, needRefresh makes every
 * later onPause post a RefreshScoreEvent.
 */
package com.belvenix.fragment.hudong;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cooltechworks.views.ScratchTextView;
import com.belvenix.act.LoginActivity;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.ScratchInfoResponse;
import com.belvenix.entity.ScratchResultResponse;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.JsonUtils;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.crypto.CipherUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.popup.MessagePopup;

import org.greenrobot.eventbus.EventBus;

public class ScratchFragment extends BaseFragment {
    /**
     * Created anew by each setupScratchView and kept as the only child of layout_scratch.
     */
    ScratchTextView scratchView;

    @Bind(R.id.layout_scratch)
    FrameLayout layout_scratch;

    @Bind(R.id.rl_scratch)
    RelativeLayout rlScratch;

    @Bind(R.id.textViewFirstPresent)
    TextView textViewFirstPresent;

    @Bind(R.id.textViewSecondPresent)
    TextView textViewSecondPresent;

    @Bind(R.id.textViewThirdPresent)
    TextView textViewThirdPresent;

    @Bind(R.id.textViewCount)
    TextView textViewCount;

    @Bind(R.id.main)
    RelativeLayout main;

    @Bind(R.id.next)
    TextView next;

    /**
     * 0 to 2 select the first three prize names, and 3 selects the last name. It starts at 3 and
     * is then set by applyGuaData.
     */
    private int prizeIndex;

    private String[] prizeNames = new String[]{
            "一等奖", "二等奖", "三等奖", "谢谢参与"
    };


    /**
     * scratched limits each card to one draw request; touchMoved turns true once a drag moves more
     * than 2 pixels.
     */
    private boolean scratched = false, touchMoved = false;
    /**
     * Once set, it is never reset, so every later pause posts the refresh event.
     */
    private boolean needRefresh = false;
    private float touchStartX, touchStartY;

    @Override
    protected int getContentView() {
        return R.layout.activity_scratch;
    }

    /**
     * prizeIndex defaults to the last name (3) until the server's draw value arrives.
     */
    @Override
    protected void initViews() {
        rlScratch.setVisibility(View.VISIBLE);
        prizeIndex = 3;
        setupScratchView();
        loadScratchInfo();
    }

    /**
     * 设置刮刮卡
     */
    public void setupScratchView() {
        // The flags are reset so the new card can trigger its own single draw.
        scratched = false;
        touchMoved = false;
        scratchView = new ScratchTextView(getMyActivity());
        scratchView.setGravity(Gravity.CENTER);
        scratchView.setTextColor(Color.RED);
        scratchView.setTextSize(20);
        // Stays invisible until applyGuaData sets text for an index from 0 to 3.
        scratchView.setVisibility(View.INVISIBLE);
        scratchView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scratchView.setRevealListener(new ScratchTextView.IRevealListener() {
            // For example, prizeIndex 1 shows the congratulation template with the second name,
            // while 3 uses the other template. An index outside 0 to 3 shows nothing.
            @Override
            public void onRevealed(ScratchTextView view) {
                if (view.isRevealed()) {
                    if (SessionStore.isLoggedIn()) {
                        if (prizeIndex < 0 || prizeIndex > 3) {
                            return;
                        }

                        String combineText;
                        if (prizeIndex >= 0 && prizeIndex <= 2) {
                            combineText = "恭喜您！\n抽中" + prizeNames[prizeIndex] + "！";
                        } else {
                            combineText = prizeNames[prizeIndex] + "！\n大奖等着您！";
                        }
                        new MessagePopup(getMyActivity(), true,
                                combineText).showAtLocation(main,
                                Gravity.CENTER, 0, 0);

                        next.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(getMyActivity(), "请先登录才能参与刮刮乐！");
                        ActivityLauncher.startPage(getMyActivity(), LoginActivity.class);
                    }
                }
            }
        });
        scratchView.setClickable(false);
        scratchView.setOnTouchListener(new View.OnTouchListener() {

            // Tracks the distance from the touch-down point as the sum of absolute offsets; for
            // example, dx 1.5 and dy 1 gives 2.5, which counts as moved.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = event.getX() - touchStartX;
                        float deltaY = event.getY() - touchStartY;
                        if (Math.abs(deltaX) + Math.abs(deltaY) > 2) {
                            touchMoved = true;
                        }
                        break;
                }
                // Fires on the first moved event only, so one drag sends one draw request.
                if (touchMoved && !scratched) {
                    scratched = true;
                    drawPrize();
                    needRefresh = true;
                    next.setVisibility(View.VISIBLE);
                }
                // Returning false lets the ScratchTextView still handle the touch itself and do
                // the scratching.
                return false;
            }
        });
        // Drops the previous card so repeated setups never stack views.
        layout_scratch.removeAllViews();
        layout_scratch.addView(scratchView);

        scratchView.setClickable(false);
        layout_scratch.setClickable(false);
    }

    /**
     * 从后台加载刮刮卡数据
     */
    public void loadScratchInfo() {
        // Each callback checks isAdded first, so a response that arrives after detaching never
        // touches the views.
        ApiRequests.loadScratchInfo(getMyActivity(), new
                JsonResponseHandler<ScratchInfoResponse>(ScratchInfoResponse.class) {
                    // next is hidden while loading and shown again by logError, so a failed load
                    // leaves a way to retry.
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (!isAdded()) return;
                        next.setVisibility(View.INVISIBLE);
                    }

                    // The body is decrypted before parsing. On "ok" the card is filled and shown.
                    // On "no" the message and prize labels are shown, but the card stays hidden. A
                    // null status leaves the screen as it was.
                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        if (!isAdded()) return;

                        json = CipherUtils.decrypt(json);
                        ScratchInfoResponse response = JsonUtils.fromJson(json,
                                ScratchInfoResponse.class);
                        if (response != null && response.status != null) {
                            if ("ok".equals(response.status)) {
                                if (response.data != null) {
                                    applyGuaData(response.data);
                                }
                            } else if ("no".equals(response.status)) {
                                ToastUtils.showToast(getMyActivity(), response.message);
                                if (response.data != null) {
                                    showPrizeNames(response.data);
                                }
                            }
                            rlScratch.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void logError(String json) {
                        super.logError(json);
                        if (!isAdded()) return;
                        next.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 请求刮刮乐抽奖结果
     */
    public void drawPrize() {
        // Sends the local prizeIndex as the drawn result.
        ApiRequests.drawScratch(getMyActivity(), prizeIndex, new
                JsonResponseHandler<ScratchResultResponse>(ScratchResultResponse.class) {
                    // Any response with a status marks that the score should be refreshed; a "no"
                    // response also shows its message.
                    @Override
                    public void onParsed(ScratchResultResponse response) {

                        if (response != null && response.status != null) {
                            if ("no".equals(response.status)) {
                                ToastUtils.showToast(getMyActivity(), response.message);
                            }
                            needRefresh = true;
                        }
                    }

                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        DebugLog.logInfo("刮刮乐结果：" + CipherUtils.decrypt(json));
                    }
                });
    }

    /**
     * 将数据应用到界面
     */
    public void applyGuaData(ScratchInfoResponse.GuaData data) {
        // For example, draw 2 gives index 1, and the card shows the second name in red. Draw 4
        // gives index 3, and the text is black. Draw 0 or 5 leaves the card hidden with an index
        // that onRevealed ignores.
        if (data != null) {
            textViewCount.setText("*" + data.content);
            textViewFirstPresent.setText("一等奖：" + data.first.name);
            textViewSecondPresent.setText("二等奖：" + data.second.name);
            textViewThirdPresent.setText("三等奖：" + data.third.name);

            prizeIndex = data.draw - 1;
            if (prizeIndex >= 0 && prizeIndex <= 3) {
                if (prizeIndex == 3) {
                    scratchView.setTextColor(Color.BLACK);
                }
                scratchView.setText(prizeNames[prizeIndex]);
                scratchView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the same labels as applyGuaData but leaves prizeIndex and the card unchanged.
     */
    public void showPrizeNames(ScratchInfoResponse.GuaData data) {
        if (data != null) {
            textViewCount.setText("*" + data.content);
            textViewFirstPresent.setText("一等奖：" + data.first.name);
            textViewSecondPresent.setText("二等奖：" + data.second.name);
            textViewThirdPresent.setText("三等奖：" + data.third.name);
        }
    }

    /**
     * The new card stays hidden until loadScratchInfo's response makes it visible again.
     */
    @OnClick(R.id.next)
    void Onclick() {
        setupScratchView();
        loadScratchInfo();
    }

    /**
     * Posting on pause lets other screens update the score after a draw.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (needRefresh) {
            EventBus.getDefault().post(new RefreshScoreEvent(""));
        }
    }
}
