/*
 * Shows the details of one activity and lets the user sign up, share it, open its picture, see its
 * location on a map or open a further-info page. initViews reads the intent extras and sets up the
 * title bar, and initData then asks the attached presenter either to resolve a url (type 1) or to
 * load the activity by id. The presenter answers through the JoinActivityView callbacks.
 * showJoinDetail stores the response and fills the views, and the share button and click handler
 * later read that response, while the empty and error callbacks switch between the content area
 * and the progress bar.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.presenter.BasePresenter;
import com.belvenix.contract.JoinActivityPresenter;
import com.belvenix.contract.JoinActivityView;
import com.belvenix.presenter2.ActivityPresenterI;
import com.belvenix.entity.JoinActivityResponse;
import com.belvenix.entity.JoinDetailResponse;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.MediaFileUtils;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.util.image.ImageLoader2;
import com.belvenix.weinan.R;
import com.belvenix.widget.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 参加活动详情
 */
@NBSInstrumented
public class JoinDetailActivity extends BaseActivity implements JoinActivityView, TraceFieldInterface {
    /**
     * Holds the last response given to showJoinDetail. It stays null until a response arrives, so
     * the share and click handlers check it before use.
     */
    private JoinDetailResponse detail;
    private String imageUrl;
    private String activityId;
    @Bind(R.id.buttonJoin)
    Button buttonJoin;//立即报名
    @Bind(R.id.imageViewpic)
    ImageView imageViewpic;//活动图片
    /**
     * Created in initViews and used by showJoinDetail to print the start and end times.
     */
    private SimpleDateFormat dateFormat;

    @Bind(R.id.imageViewEnd)
    ImageView imageViewEnd;//活动结束图片
    @Bind(R.id.textViewJoin)
    TextView textViewJoin;//报名人数
    @Bind(R.id.textViewName)
    TextView textViewName;//活动名称
    @Bind(R.id.textViewjifen)
    TextView textViewjifen;//奖励积分
    @Bind(R.id.textViewStartTime)
    TextView textViewStartTime;//活动开始时间
    @Bind(R.id.textViewPos)
    TextView textViewPos;//地点
    @Bind(R.id.textViewcontent)
    TextView textViewcontent;//内容
    @Bind(R.id.imageViewDivider4)
    ImageView imageViewDivider4;
    @Bind(R.id.rl_MoreInfo)
    RelativeLayout rlMoreInfo;//更多信息
    @Bind(R.id.view)
    View view;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.textViewStopTime)
    TextView textViewStopTime;
    @Bind(R.id.join_pro)
    ProgressBar progressBar;
    @Bind(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Set only through attachPresenter. initData calls it, so it has to be attached before
     * initData runs.
     */
    private JoinActivityPresenter presenter;
    /**
     * Comes from the "type" extra and is 0 when the extra is absent. A value of 1 loads the page
     * from url instead of from activityId.
     */
    private int type;
    private String url;

    @Override
    protected void initViews() {
        super.initViews();
        titlebar.setTitle("活动详情");
        setTitleBarRight(R.drawable.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (detail != null && detail.data != null) {
                    // Cuts the message to its first 140 characters in place, so the stored
                    // response keeps the shortened text for later shares as well.
                    if (detail.data.message.length() > 140) {
                        detail.data.message = detail.data.message.substring(0, 140);
                    }
                    ShareDialogHelper.showShareDialog(JoinDetailActivity.this, detail.data.messageurl,
                            imageUrl, detail.data.Subject, detail.data.message);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The extras read here decide which request initData sends, so initViews has to run first.
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imgurl");
        activityId = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    }

    @Override
    protected void initData() {
        super.initData();
        // In url mode the id extra is not used for loading, and showJoinDetail takes the id and
        // image from the response instead.
        if (type == 1) {//网址
            presenter.submitJoin(url);
        } else {
            presenter.requestJoinActivity(activityId);
        }


    }

    @Override
    public BasePresenter setPresenter() {
        return new ActivityPresenterI(this, this);

    }

    @OnClick({
            R.id.buttonJoin,
            R.id.imageViewpic,
            R.id.rl_MoreInfo,
            R.id.textViewPos
    })
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.buttonJoin://报名
                // A logged-in user's tap sends activityId, which in url mode is the id taken from
                // the loaded response.
                if (SessionStore.isLoggedIn()) {//已登录
                    presenter.requestJoinDetail(activityId);
                } else {//未登录跳转到登录页
                    ActivityLauncher.openLogin(this);
                }
                break;
            case R.id.imageViewpic:
                ActivityLauncher.openShopDetailPic(this, "shop", imageUrl);
                break;
            case R.id.rl_MoreInfo:
                // Does nothing until a detail has loaded.
                if (detail != null && detail.data != null)
                    ActivityLauncher.openBrowserWithShare(this, "活动简介", null, detail.data.messageurl, true);
                break;
            case R.id.textViewPos:
                if (detail != null && detail.data != null && detail.data.Position != null) {
                    // Both coordinates must be present and numeric to open the map, and otherwise
                    // a toast is shown. If Position itself is null, the tap does nothing.
                    if (detail.data.Position.X != null && detail.data.Position.Y != null
                            && MediaFileUtils.isNumeric(detail.data.Position.X)
                            && MediaFileUtils.isNumeric(detail.data.Position.Y)) {
                        ActivityLauncher.openMap(this, detail.data.Position.X, detail.data.Position.Y, detail.data.Addr);
                    } else {
                        ToastUtils.showToast(this, "非法的地址坐标，无法定位~");
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void showJoinDetail(JoinDetailResponse detail) {
        // A result that arrives while the activity is finishing is dropped, so no views are
        // updated.
        if (isFinishing()) {
            return;
        }
        this.detail = detail;
        // In url mode the picture and the id the join button sends come from the response, so
        // imageUrl must be replaced before it is displayed below.
        if (type == 1 && detail != null && detail.data != null) {
            imageUrl = detail.data.ImgUrl;
            activityId = detail.data.Id;
        }
        // Only status "ok" with data fills the views, and "no" shows the server's message. Any
        // other status, or a null response, only changes visibility at the end.
        if (detail != null && "ok".equals(detail.status)) {
            if (detail.data != null) {
                ImageLoader2.displayImage(getMyActivity(), imageUrl, imageViewpic);
                textViewName.setText(detail.data.Subject);//活动名称
                textViewjifen.setText(detail.data.Credit);//积分
                textViewJoin.setText(detail.data.PeopleNum);
                // Status "1" hides the ended marker, and any other value, including null, shows
                // it.
                if ("1".equals(detail.data.Status)) {
                    imageViewEnd.setVisibility(View.INVISIBLE);
                } else {
                    imageViewEnd.setVisibility(View.VISIBLE);
                }
                // The response gives times as seconds. Appending "000" to the text multiplies by
                // 1000, so "1500000000" becomes 1500000000000 milliseconds for the formatter. A
                // non-numeric value makes Long.valueOf throw.
                textViewStartTime.setText(dateFormat.format(Long.valueOf(detail.data.StartTime + "000")));//开始时间
                textViewStopTime.setText(dateFormat.format(Long.valueOf(detail.data.EndTime + "000")));//结束时间
                textViewPos.setText(detail.data.Addr);//活动地址
                textViewcontent.setText(detail.data.message.trim());
                // The more-info row and its divider show only when messageurl is non-empty.
                if (detail.data.messageurl == null || "".equals(detail.data.messageurl)) {
                    rlMoreInfo.setVisibility(View.GONE);
                    imageViewDivider4.setVisibility(View.GONE);
                } else {
                    rlMoreInfo.setVisibility(View.VISIBLE);
                    imageViewDivider4.setVisibility(View.VISIBLE);
                }
                scrollView.setVisibility(View.VISIBLE);
                buttonJoin.setVisibility(View.VISIBLE);
            }
        } else if (detail != null && "no".equals(detail.status)) {
            ToastUtils.showToast(this, detail.message);
        }
        // Runs for each response that passed the finishing check, including status "no": the
        // content is shown and the progress bar hidden.
        setLoadingVisibility(View.VISIBLE, View.GONE);

    }

    @Override
    public void showJoinActivities(JoinActivityResponse join) {
        if (isFinishing()) {
            return;
        }
        // A successful join with data, or a "no", shows the server's message. An "ok" without data
        // shows nothing.
        if (join != null && "ok".equals(join.status)) {
            if (join.data != null) {
                ToastUtils.showToast(this, join.message);
            }
        } else if (join != null && "no".equals(join.status)) {
            ToastUtils.showToast(this, join.message);
        }
    }

    @Override
    public void showJoinActivityEmpty() {
        if (isFinishing()) {
            return;
        }
        // INVISIBLE hides the content but keeps its layout space, and the progress bar is removed.
        setLoadingVisibility(View.INVISIBLE, View.GONE);
    }

    @Override
    public void showJoinActivityError() {
        // Removes the content and shows the progress bar.
        setLoadingVisibility(View.GONE, View.VISIBLE);

    }

    /**
     * The first argument applies to the content layout and the second to the progress bar.
     */
    private void setLoadingVisibility(int contentVisibility, int loadingVisibility) {
        llContent.setVisibility(contentVisibility);
        progressBar.setVisibility(loadingVisibility);
    }

    @Override
    public void attachPresenter(JoinActivityPresenter presenter) {
        this.presenter = presenter;

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_join_detail;
    }

    /**
     * Each of these lifecycle overrides reports the event to the NBS tracing agent under the class
     * name before calling super.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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


}
