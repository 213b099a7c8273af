/*
 * Shows a QR code for downloading the app and, for a logged-in user, the invitation code and
 * invited count fetched from the server. initViews sets the title and a share button that opens
 * the app download dialog, then draws the QR code. initData requests the share code, and its
 * callback fills both text views with the value part in the theme colour. Tapping the code copies
 * it to the clipboard. The lifecycle overrides report to the NBS trace hooks before calling the
 * superclass.
 */
package com.belvenix.act;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.belvenix.api.ApiRequests;
import com.belvenix.app.MyApplication;
import com.belvenix.base.BaseActivity;
import com.belvenix.entity.ShareCodeResponse;
import com.belvenix.util.DensityUtils;
import com.belvenix.util.QrCodeUtils;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.titlebar)
    TitleBar mTitlebar;
    @Bind(R.id.iv_qr)
    ImageView mIvQr;
    @Bind(R.id.tv_code)
    TextView mTvCode;
    @Bind(R.id.tv_num)
    TextView mTvNum;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("推荐分享");
        setTitleBarRight(R.drawable.ic_share, v -> shareApp(v));
        // The QR bitmap is 150dp square, converted to pixels so it keeps the same physical size at
        // any screen density.
        int size = DensityUtils.dp2px(this, 150.0F);

        Bitmap bitmap = QrCodeUtils.createQrCodeBitmap("http://a.app.qq.com/o/simple.jsp?pkgname=com.belvenix.weinan", size, size, null);
        mIvQr.setImageBitmap(bitmap);
    }

    private void shareApp(View v) {
        ShareDialogHelper.showAppDownloadDialog(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A logged-out user gets no request, so the code and count views keep whatever the layout
        // shows.
        if (!SessionStore.isLoggedIn()) {
            return;
        }
        ApiRequests.loadShareCode(this, new JsonResponseHandler<ShareCodeResponse>(ShareCodeResponse.class) {

            @Override
            public void onParsed(ShareCodeResponse response) {
                super.onParsed(response);
                // The response can arrive after the user has left the screen, and returning here
                // keeps the callback from touching the views of a finishing activity.
                if(isFinishing())return;

                if(null!=response&&"ok".equals(response.status)){
                    String code = String.format("邀请码：%s (点击复制)", response.code);
                    SpannableString spann = new SpannableString(code);
                    // The colour span starts after the label prefix, which is 4 characters long.
                    // For code "AB12", indices 4 to 8 are coloured, and the trailing click hint
                    // stays plain.
                    spann.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ShareActivity.this, R.color.theme_color)), "邀请码：".length(), "邀请码：".length()+response.code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvCode.setText(spann);
                    mTvCode.setOnClickListener(v -> copyCode(response, v));

                    code = String.format("已邀请人数：%s", response.number);
                    spann = new SpannableString(code);
                    // This span runs from the end of the 6-character prefix to the end of the
                    // string, so a count of 12 colours indices 6 to 8.
                    spann.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ShareActivity.this, R.color.theme_color)), "已邀请人数：".length(), code.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvNum.setText(spann);
                }
            }

            private void copyCode(ShareCodeResponse response, View v) {
                copyToClipboard(response.code);
            }
        });
    }

    private void copyToClipboard(String txt) {
        // Copies the given text and confirms with a short toast, taking both the clipboard service
        // and the toast context from the application.
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(txt);//设置剪切板
        Toast.makeText(MyApplication.getInstance(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override notifies the trace hooks first and then calls the superclass.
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
}
