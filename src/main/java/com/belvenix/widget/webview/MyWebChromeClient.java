/*
 * Hosts a page's fullscreen video and its file picker for a ProgressWebView, and forwards load
 * progress to that view's bar. The engine calls onShowCustomView and onHideCustomView as a pair,
 * and customView records which view is showing: a second show is refused and a stray hide does
 * nothing. A file request waits in uploadMessage or uploadMessages while the activity's chooser
 * runs, and the hosting activity must pass its results to onActivityResult to answer it.
 */
package com.belvenix.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页视频全屏：全屏时隐藏nonVideoLayout，把视频View放进videoLayout；同时更新ProgressWebView的进度条、
 * 处理网页选择文件。
 */
public class MyWebChromeClient extends WebChromeClient {

    /**
     * The request code given to startActivityForResult; onActivityResult ignores any other code,
     * so the host can forward all its results here.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x1001;

    private final Activity activity;
    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final ProgressWebView webView;

    private View customView;
    private CustomViewCallback customViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public MyWebChromeClient(Activity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView,
                             ProgressWebView webView) {
        this.activity = activity;
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        webView.updateProgress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // 已在全屏中，新的全屏请求直接结束
        if (customView != null) {
            // Ending the new view at once tells the engine it was refused, while the view already
            // in videoLayout stays.
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // INVISIBLE rather than GONE, so nonVideoLayout keeps its space and its layout is
        // unchanged when it comes back.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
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
            // Telling the engine the custom view is gone lets the page leave fullscreen; the
            // reference is dropped so it is not called twice.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    /**
     * Android 4.1 - 4.4 的文件选择
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        startChooser(acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (uploadMessages != null) {
            // A chooser still waiting is answered with null first, so the earlier request is not
            // left pending when the new callback replaces it.
            uploadMessages.onReceiveValue(null);
        }
        uploadMessages = filePathCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        // Only the first accepted type is passed on; with none, startChooser falls back to any
        // type.
        startChooser(types != null && types.length > 0 ? types[0] : null);
        // Returning true tells the engine that this client will answer filePathCallback itself.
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
        // Cancel, failure or a missing intent all give null. Example: RESULT_OK with picked Uri u
        // gives u to the older callback and new Uri[]{u} to the newer one.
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
