/*
 * Runs a camera QR scanner and hands the decoded text to the rest of the app through the event
 * bus. Setup reads a function name from the launching intent and makes this activity the scanner's
 * delegate. It then asks for camera permission: a grant starts spotting, and a denial shows a
 * toast and closes the screen. The camera preview runs from onStart to onStop. The first
 * successful decode posts the text with the function name and then finishes the activity.
 */
package com.belvenix.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.belvenix.base.BaseActivity;
import com.belvenix.entity.event.QrInvokeJsFunctionEvent;
import com.belvenix.util.ToastUtils;
import com.belvenix.e.permission.PermissionCallback;
import com.belvenix.e.permission.PermissionRequest;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码扫描器
 */
@NBSInstrumented
public class QrScannerActivity extends BaseActivity implements QRCodeView.Delegate, TraceFieldInterface {

    @Bind(R.id.zxingview)
    ZXingView mZxingview;

    /**
     * Comes from the "function_name" extra and is null if the caller left it out. It goes out
     * unchanged with the scan result.
     */
    private String functionName;

    @Override
    protected int getContentView() {
        return R.layout.activity_qr_scanner;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("扫一扫");
        Intent intent = getIntent();
        functionName = intent.getStringExtra("function_name");
        // The delegate is set before any startSpot call, so the scanner can report decodes to
        // onScanQRCodeSuccess.
        mZxingview.setDelegate(this);

        // Decoding is started only from onGranted. Without camera permission the screen never
        // scans and is closed in onDenied.
        PermissionRequest.with(this)
                .permissions(Manifest.permission.CAMERA)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        mZxingview.startSpot();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showToast(QrScannerActivity.this, "授权失败, 你将不能使用扫一扫");
                        finish();
                    }
                })
                .request();
    }

    @Override
    protected void onStart() {
        // The state monitor hears about the start before the base onStart runs, just as stops are
        // reported before the base onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // The preview opens on every start and closes in onStop, so it tracks visibility. Actual
        // decoding is switched on by startSpot in the permission callback.
        mZxingview.startCamera();
        mZxingview.showScanRect();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        mZxingview.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // The scanner view releases its resources before the base teardown runs.
        mZxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Packs the decoded text with the function name from the intent. Finishing right after
        // means each launch posts one result.
        EventBus.getDefault().post(new QrInvokeJsFunctionEvent(result, functionName));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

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
}
