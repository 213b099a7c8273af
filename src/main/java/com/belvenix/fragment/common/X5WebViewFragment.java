/*
 * Hosts an smtt WebView that shows either a URL or HTML text taken from the factory arguments, and
 * decides where the page's navigations go. Factories store the options in the arguments. initViews
 * reads them and sets up the chrome client for fullscreen video, a URL interceptor, a JavaScript
 * bridge named jsObj, text zoom, the voice bar and optional pull-to-refresh, and initData then
 * loads the content. The interceptor turns live-stream links into PlayWebVideoEvent posts, hands
 * mail, map, phone and app schemes to other activities, runs H5 payments through PayTask, and
 * keeps the bridge attached only on the initial URL's host. EventBus handlers change the text
 * zoom, call page JavaScript functions and reload the page on login or logout.
 */
package com.belvenix.fragment.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseFragment;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.SpeechContentResponse;
import com.belvenix.entity.event.GameInvokeJsFunctionEvent;
import com.belvenix.entity.event.LoginSuccessEvent;
import com.belvenix.entity.event.LogoutEvent;
import com.belvenix.entity.event.PlayWebVideoEvent;
import com.belvenix.entity.event.QrInvokeJsFunctionEvent;
import com.belvenix.entity.event.TextSizeChangeEvent;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.BuildFlavor;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SwipeRefreshHelper;
import com.belvenix.weinan.R;
import com.belvenix.widget.VoiceNewsBar;
import com.belvenix.widget.dialogs.MessageDialog;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;
import com.belvenix.widget.x5webview.ProgressChromeClient;
import com.belvenix.widget.x5webview.X5ProgressWebView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class X5WebViewFragment extends BaseFragment {

    @Bind(R.id.layout_container)
    FrameLayout webViewContainer;
    @Bind(R.id.webview)
    X5ProgressWebView webView;
    @Bind(R.id.vnb)
    VoiceNewsBar mVoiceNewsBar;
    @Bind(R.id.srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private String url;
    /**
     * When false, any URL other than url is opened through ActivityLauncher.openService instead of
     * in this WebView.
     */
    private boolean openMode = false;
    /**
     * When true, the page stays at TEXT_SIZES[2] and the saved preference is ignored.
     */
    private boolean useDefaultTextSize;
    private boolean enableRefresh;
    private String catId;
    private String gid;
    private String title;

    private ProgressChromeClient chromeClient;
    private JsBridge jsBridge;
    /**
     * A download goes to whatever activity handles ACTION_VIEW for its URL; the other parameters
     * are unused.
     */
    private DownloadListener downloadListener = (url, userAgent, contentDisposition, mimeType, contentLength)
            -> openDownload(url, userAgent, contentDisposition, mimeType, contentLength);


    private void openDownload(String url, String userAgent,
                              String contentDisposition, String mimeType,
                              long contentLength) {
        if (getMyActivity() == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent downIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(downIntent);
    }

    @Override
    protected boolean canDestroyView() {
        return false;
    }

    /**
     * mode is stored as open_mode and useDefTextSize as text_size.
     */
    public static X5WebViewFragment newInstance(String url, boolean mode, boolean useDefTextSize) {
        X5WebViewFragment fragment = new X5WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("open_mode", mode);
        args.putBoolean("text_size", useDefTextSize);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * lazy_load is passed to setEnableLazyMode in initViews, and enable_refresh turns on
     * pull-to-refresh.
     */
    public static X5WebViewFragment newInstanceWithOptions(String url, boolean mode, boolean useDefTextSize,
                                                           boolean enableRefresh, boolean lazyLoad) {
        X5WebViewFragment fragment = new X5WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("open_mode", mode);
        args.putBoolean("text_size", useDefTextSize);
        args.putBoolean("enable_refresh", enableRefresh);
        args.putBoolean("lazy_load", lazyLoad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every navigation opens in place, and text_size is absent, so it reads as false and the saved
     * text size is used.
     */
    public static X5WebViewFragment newInstance(String url) {
        X5WebViewFragment fragment = new X5WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("open_mode", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isHtml makes initData load content with loadHtml instead of a URL.
     */
    public static X5WebViewFragment newHtmlInstance(String content, boolean isHtml) {
        X5WebViewFragment fragment = new X5WebViewFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putBoolean("isHtmlText", isHtml);
        args.putBoolean("open_mode", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * catid and gid feed loadSpeechContent, and title names the voice bar.
     */
    public static X5WebViewFragment newInstanceWithCategory(String catid, String gid, String url, String title) {
        X5WebViewFragment fragment = new X5WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("catid", catid);
        args.putString("gid", gid);
        args.putString("title", title);
        args.putBoolean("open_mode", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initViews() {
        // Returns before touching any view when the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        requestRegisterEvent();
        Bundle bundle = getArguments();
        this.url = bundle.getString("url");
        this.openMode = bundle.getBoolean("open_mode");
        this.useDefaultTextSize = bundle.getBoolean("text_size", false);
        this.enableRefresh = bundle.getBoolean("enable_refresh", false);
        this.catId = bundle.getString("catid");
        this.gid = bundle.getString("gid");
        this.title = bundle.getString("title");
        // A missing lazy_load reads as false.
        setEnableLazyMode(bundle.getBoolean("lazy_load"));
        View nonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
        View loadingView = LayoutInflater.from(getMyActivity()).inflate(R.layout.view_loading_video, null);
        // The chrome client switches between nonVideoLayout and videoLayout for fullscreen video
        // and reports each switch to setFullscreen.
        chromeClient = new ProgressChromeClient(getMyActivity(), nonVideoLayout, videoLayout, loadingView, webView);
        webView.setWebChromeClient(chromeClient);
        chromeClient.setFullscreenListener(fullscreen -> setFullscreen(fullscreen));
        webView.setListener(new X5ProgressWebView.UrlInterceptListener() {

            @Override
            public boolean shouldInterceptUrl(WebView webView, String url) {
                DebugLog.logInfo("拦截请求url成功 -- > " + url);
                // The prefix test matches any URL that begins with live.
                if (url.startsWith("live")) {
                    DebugLog.logInfo("拦截请求-->微直播成功");
                    // Strip the live scheme and repair the http prefix of the stream address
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
                } else {
                    try {
                        // These schemes leave the WebView through an ACTION_VIEW intent.
                        if (url.startsWith("mailto:") || url.startsWith("geo:")
                                || url.startsWith("tel:") || url.startsWith("dianping://")
                                || url.startsWith("weixin://") || url.startsWith("alipays://")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return true;
                    }
                    // fetchOrderInfoFromH5PayUrl pulls order data from the payment URL. With data,
                    // payment runs on a new thread; without it, the page loads normally. Both
                    // paths return true.
                    if (url.startsWith("https://mclient.alipay.com")) {
                        final PayTask task = new PayTask(getMyActivity());
                        String ex = task.fetchOrderInfoFromH5PayUrl(url);
                        if (!TextUtils.isEmpty(ex)) {
                            new Thread(() -> this.payAndLoad(task, ex, webView)).start();

                        } else {
                            webView.loadUrl(url);

                        }
                        return true;
                    }
                    // In closed mode, every URL except the initial one is sent out of this
                    // fragment.
                    if (!url.equals(X5WebViewFragment.this.url) && !X5WebViewFragment.this.openMode) {
                        ActivityLauncher.openService(getMyActivity(), url, "");
                        return true;
                    }
                    if (webView != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                        // jsObj stays exposed only on the initial URL's host; pages on other hosts
                        // have it removed.
                        if (JsBridge.isSameHost(url, X5WebViewFragment.this.url)) webView.addJavascriptInterface(jsBridge, "jsObj");
                        else webView.removeJavascriptInterface("jsObj");
                        webView.loadUrl(url);
                    }
                    // Returns false after the explicit loadUrl for http and https, and also for
                    // any other scheme that gets this far.
                    return false;
                }
            }

            private void payAndLoad(PayTask task, final String ex, final WebView webView) {
                // h5Pay returns its result synchronously, so it runs on the worker thread started
                // in shouldInterceptUrl.
                final H5PayResultModel result = task.h5Pay(ex, true);
                if (!TextUtils.isEmpty(result.getReturnUrl())) {
                    FragmentActivity activity = X5WebViewFragment.this.getActivity();
                    if (activity != null) {
                        // WebView calls must run on the UI thread, so the return URL is loaded
                        // through runOnUiThread, and the load is skipped if the fragment has lost
                        // its activity.
                        activity.runOnUiThread(() -> loadPayUrl(webView, result));
                    }
                }
            }

            private void loadPayUrl(WebView webView, H5PayResultModel result) {
                webView.loadUrl(result.getReturnUrl());
            }

            @Override
            public void showAlert(String content) {
                new MessageDialog(X5WebViewFragment.this.getMyActivity(), content).showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops only the spinner that pull-to-refresh started.
                if (enableRefresh && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        jsBridge = new JsBridge(getActivity());
        // Attached before the first load so the initial page can reach jsObj; the interceptor adds
        // or removes it on later navigations.
        webView.addJavascriptInterface(jsBridge, "jsObj");
        webView.setDownloadListener(downloadListener);

        if (!useDefaultTextSize) {
            // -1 means no saved choice, and index 2 is the default. Example: a saved 1 gives
            // TEXT_SIZES[1], while -1 or a value at or past the array length gives TEXT_SIZES[2].
            int prefSize = PrefsHelper.getInt2(getMyActivity(),
                    "com.belvenix.weinan.PRE", "textSize",
                    -1);
            int index = 2;

            if (prefSize != -1 && prefSize < TextSizeSettingDialog.TEXT_SIZES.length) {
                index = prefSize;
            }

            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[index]));
        } else {
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
        }

        if (BuildFlavor.isWeinanFlavor()) {
            webView.showVoiceLayout();
            mVoiceNewsBar.setVoiceTitle(title);
        }

        if (enableRefresh) {
            SwipeRefreshHelper.setColorScheme(mSwipeRefreshLayout);
            // Pull-to-refresh reloads the initial url, not the page currently shown.
            mSwipeRefreshLayout.setOnRefreshListener(() -> loadInitialUrl());
            // Refresh is enabled only while the page is scrolled to the top (t == 0), so pulling
            // down inside a scrolled page scrolls it instead.
            webView.setOnWebViewScrollChangeListener((l, t, oldl, oldt) -> onScrollChanged(l, t, oldl, oldt));
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // Fullscreen video turns the activity to landscape, and leaving fullscreen turns it
            // back to portrait.
            X5ProgressWebView.setLandscape(getMyActivity());
        } else {
            X5ProgressWebView.setPortrait(getMyActivity());
        }
    }

    private void loadInitialUrl() {
        webView.loadUrl(url);
    }

    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        mSwipeRefreshLayout.setEnabled(t == 0);
    }

    public void loadSpeechContent() {
        // gid and catId are set only by newInstanceWithCategory and are null otherwise; the voice
        // bar text is filled only when status is ok.
        ApiRequests.loadSpeechContent(getActivity(), gid, catId,
                new JsonResponseHandler<SpeechContentResponse>(SpeechContentResponse.class) {
                    @Override
                    public void onParsed(SpeechContentResponse resp) {
                        super.onParsed(resp);
                        if (resp != null && "ok".equals(resp.status)) {
                            mVoiceNewsBar.setVoiceText(resp.data);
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
        Bundle bundle = getArguments();
        boolean isHtmlText = bundle.getBoolean("isHtmlText", false);
        // HTML text takes priority; otherwise the url from the arguments is loaded.
        if (isHtmlText) {
            String htmlText = bundle.getString("content");
            webView.loadHtml(htmlText);
        } else {
            webView.loadUrl(url);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_x5webview;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // The subscribed text-size handler applies every TextSizeChangeEvent, so a fragment fixed
        // to the default size sets TEXT_SIZES[2] again each time it becomes visible or resumes.
        if (useDefaultTextSize) {
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (useDefaultTextSize) {
            onMessageChangeTextSize(new TextSizeChangeEvent(TextSizeSettingDialog.TEXT_SIZES[2]));
        }
        // Keeps the WebView's own resume and pause in step with the fragment.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Voice reading stops and the WebView is released before the base class tears down.
        mVoiceNewsBar.stopReading();
        webView.releaseWebView();
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded to the chrome client.
        chromeClient.onActivityResult(requestCode, resultCode, intent);
        DebugLog.logInfo("调用 选择返回------------>");
    }

    public boolean handleBackPressed() {
        // Leaves fullscreen first. The return value says whether the WebView went back a page, so
        // false leaves the back press to the caller.
        chromeClient.exitFullscreen();
        return webView.goBackIfPossible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChangeTextSize(TextSizeChangeEvent event) {
        webView.getSettings().setTextZoom(event.textZoom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageInvokeJsFunction(GameInvokeJsFunctionEvent event) {
        // id and status are inserted unquoted, and only msg is escaped and quoted. Example: func
        // cb, id 3, status 1 and msg it's give javascript:cb(3,1,'it\'s').
        webView.loadUrl(String.format("javascript:%s(%s,%s,'%s')", event.getFunc(), event.getId(),event.getStatus(),
                escapeJs(event.getMsg())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageQrInvokeJsFunction(QrInvokeJsFunctionEvent event) {
        // The QR result is escaped and passed as the only string argument.
        webView.loadUrl(String.format("javascript:%s('%s')", event.functionName, escapeJs(event.result)));
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null value returns null, which String.format prints as the word null inside the
        // quotes. Backslashes are doubled first so the ones added for quotes and line breaks are
        // not doubled again; a'b becomes a\'b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoginSuccess(LoginSuccessEvent event) {
        // Login and logout both reload the current page.
        webView.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLogout(LogoutEvent event) {
        webView.reload();
    }

    public void refreshWebView() {
        // Reloads the current page, whereas pull-to-refresh goes back to the initial url.
        webView.reload();
    }
}
