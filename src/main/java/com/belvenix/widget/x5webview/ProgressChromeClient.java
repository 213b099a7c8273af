/*
 * Hosts fullscreen video, page alerts and file picking for an X5ProgressWebView on the X5 engine,
 * and forwards load progress to its bar. Show and hide of the engine's custom view are paired
 * through customView. Each change is reported by notifyFullscreen to up to two listeners. Alerts
 * go to the web view's UrlInterceptListener when one is set. File callbacks wait in uploadMessage
 * or uploadMessages until the host passes its result to onActivityResult; onBackPressed and
 * exitFullscreen let the host end fullscreen itself.
 */
package com.belvenix.widget.x5webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5网页视频全屏：全屏时隐藏nonVideoLayout，把视频View放进videoLayout；同时更新X5ProgressWebView的进度条、
 * 把网页alert交给页面的UrlInterceptListener、处理网页选择文件。
 */
public class ProgressChromeClient extends WebChromeClient {

    /**
     * Differs from MyWebChromeClient's code, so one activity can forward every result to both
     * clients and each answers only its own.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x1002;

    private final Activity activity;
    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final X5ProgressWebView webView;

    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FullscreenListener fullscreenListener;
    private OnOrientationChangeListener orientationChangeListener;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    public interface OnOrientationChangeListener {
        void onOrientationChange(boolean landscape);
    }

    public ProgressChromeClient(Activity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView,
                                X5ProgressWebView webView) {
        this.activity = activity;
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webView.updateProgress(newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Read from the web view on each alert, so a listener set later still takes effect.
        X5ProgressWebView.UrlInterceptListener listener = webView.getListener();
        if (listener == null) {
            return super.onJsAlert(view, url, message, result);
        }
        listener.showAlert(message);
        // The alert is confirmed at once, so the page's script goes on without waiting for the
        // listener; returning true keeps the engine from showing its own dialog.
        result.confirm();
        return true;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // 已在全屏中，新的全屏请求直接结束
        if (customView != null) {
            // A second show while one is up is ended at once; the view already in videoLayout
            // stays.
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // INVISIBLE keeps nonVideoLayout's space, so its layout is unchanged when it comes back.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        notifyFullscreen(true);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        videoLayout.removeView(customView);
        videoLayout.setVisibility(View.GONE);
        nonVideoLayout.setVisibility(View.VISIBLE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        notifyFullscreen(false);
    }

    /**
     * Both listeners get the same flag: true means entering fullscreen, which the orientation
     * listener receives as landscape.
     */
    private void notifyFullscreen(boolean fullscreen) {
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(fullscreen);
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.onOrientationChange(fullscreen);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    /**
     * 退出视频全屏
     */
    public void exitFullscreen() {
        // Goes through the same path as the engine's hide, so it does nothing when no video is
        // fullscreen.
        onHideCustomView();
    }

    /**
     * 返回键：全屏时退出全屏并返回true
     */
    public boolean onBackPressed() {
        // False when not fullscreen, so the host handles Back itself.
        if (customView == null) {
            return false;
        }
        onHideCustomView();
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        startChooser(acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (uploadMessages != null) {
            // An earlier chooser still waiting gets null, so its callback is answered before being
            // replaced.
            uploadMessages.onReceiveValue(null);
        }
        uploadMessages = filePathCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        // Only the first accepted type is passed on; none means any type.
        startChooser(types != null && types.length > 0 ? types[0] : null);
        return true;
    }

    private void startChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
    }

    /**
     * 把选择的文件交给网页；取消时返回空，网页才能再次选择
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        // Example: RESULT_OK with picked Uri u gives u to the older callback and new Uri[]{u} to
        // the newer one. Cancel or a missing intent gives null to either.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessages = null;
        }
    }
}
