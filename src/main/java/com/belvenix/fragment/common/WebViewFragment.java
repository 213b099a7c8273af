/*
 * Hosts a ProgressWebView that loads either a URL or inline HTML taken from the fragment
 * arguments, and exposes a JavaScript bridge named jsObj. A URL intercept listener turns
 * live-stream links into PlayWebVideoEvent posts, hands mail, phone, map and app schemes to the
 * system, and runs Alipay H5 payments. It sends other links to ActivityLauncher unless the link is
 * the start URL or open_mode is set. Text zoom comes from the saved preference or a fixed middle
 * size. EventBus subscribers change the zoom, call page JavaScript, and reload the page on login
 * or logout.
 */
package com.belvenix.fragment.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.entity.SpeechContentResponse;
import com.belvenix.entity.event.GameInvokeJsFunctionEvent;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.LogoutEvent;
import com.belvenix.entity.event.PlayWebVideoEvent;
import com.belvenix.entity.event.TextSizeChangeEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PrefsHelper;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.VoiceNewsBar;
import com.belvenix.widget.dialogs.MessageDialog;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;
import com.belvenix.widget.webview.MyWebChromeClient;
import com.belvenix.widget.webview.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment {
    private String url;
    private String title;
    private boolean openMode;
    private JsBridge jsBridge;

    @Bind(R.id.layout_container)
    FrameLayout webViewContainer;

    @Bind(R.id.webview)
    ProgressWebView webView;
    @Bind(R.id.vnb)
    VoiceNewsBar mVoiceNewsBar;

    private boolean fixedTextSize;

    private MyWebChromeClient webChromeClient;
    private String catId;
    private String gid;

    public WebViewFragment() {
    }

    /**
     * Every download the WebView starts is handed to the system as an ACTION_VIEW intent on its
     * URL. The user agent, disposition, MIME type and length are ignored.
     */
    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength)
            -> openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength);

    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // startActivity needs a host activity, so the download is dropped when there is none.
            if (getMyActivity() == null) {
                return;
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initViews() {
        // Setup needs the arguments and a host activity, so a fragment that is not attached skips
        // it.
        if (!isAdded()) {
            return;
        }

        requestRegisterEvent();

        Bundle bundle = getArguments();
        url = bundle.getString("url");
        openMode = bundle.getBoolean("open_mode");
        fixedTextSize = bundle.getBoolean("text_size", false);
        catId = bundle.getString("catid");
        gid = bundle.getString("gid");

        title = bundle.getString("title");

        final View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
        final View loadingView = LayoutInflater.from(getMyActivity()).inflate(R.layout.view_loading_video, null);
        webChromeClient = new MyWebChromeClient(getMyActivity(), nonVideoLayout, videoLayout, loadingView, webView);
        webView.setWebChromeClient(webChromeClient);
        // When the chrome client reports a fullscreen toggle, the activity turns landscape, and it
        // turns back to portrait when fullscreen ends.
        webChromeClient.setOnToggledFullscreen(fullscreen -> setFullscreen(fullscreen));
        webView.setListener(new ProgressWebView.UrlInterceptListener() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                DebugLog.logInfo("拦截请求url成功 -- > " + url);
                if (url.startsWith("live")) {
                    DebugLog.logInfo("拦截请求-->微直播成功");
                    url = url.replaceFirst("live://", "");
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = url.replaceFirst("^(https?)", "$1:");
                    }
                    EventBus.getDefault().post(new PlayWebVideoEvent(url));
                    return true;
                } else if (url.startsWith("http://stream.example")) {
                    DebugLog.logInfo("拦截请求-->微直播成功");
                    EventBus.getDefault().post(new PlayWebVideoEvent(url));
                    return true;
                }

                //处理mailto，tel,geo,dianping,weixin,alipays等其他的scheme
                try {

                    // These schemes go to the system. If startActivity throws, for example because
                    // no app handles the link, the exception is swallowed and true is still
                    // returned, so the WebView never tries to load the link.
                    if (url.startsWith("mailto:") || url.startsWith("geo:") ||
                            url.startsWith("tel:") || url.startsWith("dianping://") || url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        // 交给系统打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }

                // If the SDK can extract order info, h5Pay runs on a new thread, and a non-empty
                // return URL is loaded back on the UI thread. If there is no order info, the page
                // loads in place. The method returns true in both cases.
                if (url.startsWith("https://mclient.alipay.com")) {
                    final PayTask task = new PayTask(getMyActivity());
                    String ex = task.fetchOrderInfoFromH5PayUrl(url);
                    if (!TextUtils.isEmpty(ex)) {
                        new Thread(() -> payH5(task, ex, view)).start();
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                //在app打开，设置成true
                if (WebViewFragment.this.url.equals(url) || openMode) {
                    if (view != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                        if (JsBridge.isSameHost(url, WebViewFragment.this.url)) view.addJavascriptInterface(jsBridge, "jsObj");
                        else view.removeJavascriptInterface("jsObj");
                        view.loadUrl(url);
                    }
                    return false;
                } else {
                    ActivityLauncher.openService(getMyActivity(), url, "");
                    return true;
                }
            }

            // This runs off the main thread. If the fragment has been detached by the time payment
            // ends, getActivity returns null and the return URL is dropped. An empty return URL is
            // also ignored.
            private void payH5(PayTask task, String ex, WebView view) {
                com.alipay.sdk.util.H5PayResultModel result = task.h5Pay(ex, true);
                if (!TextUtils.isEmpty(result.getReturnUrl())) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> loadPayResult(view, result));
                    }
                }
            }

            private void loadPayResult(WebView view, com.alipay.sdk.util.H5PayResultModel result) {
                view.loadUrl(result.getReturnUrl());
            }

            @Override
            public void onPageFinished(String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url) {

            }

            @Override
            public void showError(String desc) {
                new MessageDialog(getMyActivity(), desc).show();
            }
        });

        // The listener reads jsBridge only when a navigation happens, so the bridge has to be
        // assigned before the first loadUrl below.
        jsBridge = new JsBridge(getActivity());

        webView.addJavascriptInterface(jsBridge, "jsObj");
        webView.setDownloadListener(downloadListener);

        // Example: a stored flag of -1, or of TEXT_SIZES.length or more, falls back to index 2. A
        // stored flag of 1 uses TEXT_SIZES[1]. In fixed mode the index is always 2.
        final int textSizeFlag;
        if (!fixedTextSize) {
            textSizeFlag = PrefsHelper.getInt2(getMyActivity(), "com.belvenix.weinan.PRE", "textSize", -1);
            onMessageChangeTextSize(new TextSizeChangeEvent(
                    TextSizeSettingDialog.TEXT_SIZES[textSizeFlag == -1 || textSizeFlag >= TextSizeSettingDialog.TEXT_SIZES.length
                            ? 2
                            : textSizeFlag]));

        } else {
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
        }

        // With isHtmlText set, the "content" argument is rendered instead of loading the URL. The
        // url argument is still used to compare links in the intercept listener.
        if (bundle.getBoolean("isHtmlText", false)) {
            String content = bundle.getString("content");

            webView.loadHtmlContent(content);
        } else {
            webView.loadUrl(url);
        }

        // Only the weinan flavor enables voice mode and shows the title on the voice bar. initData
        // fills in that bar's speech text for the same flavor.
        if (BuildFlavor.isWeinanFlavor()) {
            webView.enableVoiceMode();
            mVoiceNewsBar.setVoiceTitle(title);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            ProgressWebView.setLandscape(getMyActivity());
        } else {
            ProgressWebView.setPortrait(getMyActivity());
        }
    }

    /**
     * Requests the speech text for the gid and catid arguments. Only a response whose status is
     * "ok" sets the voice bar text; a null or failed response leaves the bar unchanged.
     */
    public void loadSpeechContent() {
        ApiRequests.loadSpeechContent(getActivity(), gid, catId, new JsonResponseHandler<SpeechContentResponse>(SpeechContentResponse.class) {
            @Override
            public void onParsed(SpeechContentResponse speechContentResponse) {
                super.onParsed(speechContentResponse);
                if (speechContentResponse != null && "ok".equals(speechContentResponse.status)) {
                    mVoiceNewsBar.setVoiceText(speechContentResponse.data);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        if (BuildFlavor.isWeinanFlavor()) {
            loadSpeechContent();
        }
    }

    /**
     * onMessageChangeTextSize applies every text size event, even one received while this page was
     * hidden. A fixed-size page therefore resets to index 2 whenever it becomes visible again.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (fixedTextSize) {
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same reset as on becoming visible, here followed by resuming the WebView's own
        // timers and rendering.
        if (fixedTextSize) {
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
        }
        webView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected boolean canDestroyView() {
        return false;
    }

    /**
     * Reading stops before the WebView is destroyed, and System.gc is then requested before the
     * base class finishes.
     */
    @Override
    public void onDestroy() {
        //停止微声
        mVoiceNewsBar.stopReading();

        webView.destroyWebView();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the chrome client, whatever the request code.
        webChromeClient.onActivityResult(requestCode, resultCode, data);
        DebugLog.logInfo("调用 选择返回------------>");
    }

    /**
     * textZoom is a percentage. The same handler is called directly for the initial and fixed
     * sizes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangeTextSize(TextSizeChangeEvent event) {
        webView.getSettings().setTextZoom(event.textZoom);
    }

    /**
     * The escaping keeps msg inside the single quotes: it's becomes it\'s, and a line break
     * becomes \n. A null msg is written as the text null. func, id and status are inserted as
     * given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageInvokeJsFunction(GameInvokeJsFunctionEvent event) {
        // 转义消息，避免破坏单引号包裹的JS字符串
        String msg = event.getMsg();
        if (msg != null) {
            msg = msg.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }
        webView.loadUrl(String.format("javascript:%s(%s,%s,'%s')", event.getFunc(), event.getId(), event.getStatus(), msg));
    }

    /**
     * Login and logout both reload the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoginSuccess(LoginSuccessEvent event) {
        webView.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogout(LogoutEvent event) {
        webView.reload();
    }
}
