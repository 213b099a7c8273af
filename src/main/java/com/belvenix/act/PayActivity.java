/*
 * Shows a page of buttons whose clicks all reach onViewClicked. There, only the two game buttons
 * act, each opening an in-app browser page with a title and a web address, while the other three
 * ids fall through the switch with no action. Two further handlers, each taking a View, open a
 * test web page or launch another app, offering a download dialog when that app is missing. Each
 * time the page is destroyed, it posts a RefreshScoreEvent on the default EventBus.
 */
package com.belvenix.act;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.RefreshScoreEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.AppUtils;
import com.belvenix.weinan.R;
import com.belvenix.widget.dialogs.DialogBuilder;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity {

    @Bind(R.id.ksxf)
    Button ksxf;
    @Bind(R.id.ywbz)
    Button ywbz;
    @Bind(R.id.cpdg)
    Button cpdg;


    @Override
    protected int getContentView() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    public void skipToYushan(View view) {
        ActivityLauncher.openBrowser(
                this,
                "共享雨伞测试",
                "",
                "https://www.umbrella.example/test.aspx");
    }

    public void skipToGongjiao(View view) {
        // When the package is missing, the dialog's confirm button opens the download page and
        // closes the dialog; no callback is given for cancel.
        boolean isExist = AppUtils.isAppInstalled(PayActivity.this, "com.gmcc.stgj");
        if (!isExist) {
            DialogBuilder dialogBuilder = new DialogBuilder(this,"温馨提示");
            dialogBuilder.setMessage("您还没有安装汕头公交app，是否前往下载？");
            dialogBuilder.showTwoButtonDialogById(R.string.confirm,R.string.cancel,
                    () -> openDownloadPage(dialogBuilder),null);
            dialogBuilder.show();
        } else {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.gmcc.stgj");
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // so nothing is started in that case.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private void openDownloadPage(DialogBuilder dialogBuilder) {
        AppUtils.openUrl(PayActivity.this, "http://203.0.113.10/AppDownload.aspx");
        dialogBuilder.dismiss();
    }

    @OnClick({R.id.cpdg, R.id.btn_game, R.id.ywbz, R.id.ksxf,R.id.btn_game_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_game:
                openGameHall();
                break;
            case R.id.btn_game_test:
                openGameTestHall();
                break;
            default:
                break;
        }
    }

    private void openGameHall() {
        ActivityLauncher.openBrowser(
                getMyActivity(),
                "游戏（正式环境）",
                "",
                "http://h5.chinagames.net/game/CUTV/GameHall.aspx");
    }

    private void openGameTestHall() {
        ActivityLauncher.openBrowser(
                getMyActivity(),
                "游戏（测试环境）",
                "",
                "http://h5test.chinagames.net/game/CUTV/GameHall.aspx"); //测试环境
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, with an empty string, however the page was left.
        EventBus.getDefault().post(new RefreshScoreEvent(""));
    }
}
