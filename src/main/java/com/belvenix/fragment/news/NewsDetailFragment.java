/*
 * Shows a news article in an embedded web view with its comment list underneath, inside one
 * scrolling detail layout. initViews uses the views that initContentView looks up, so it must run
 * after it. initViews then reads the arguments written by newInstance, sets up and loads the web
 * view, and prepares the comment adapter; initData fetches the first comment page. The web view's
 * URL listener sends special schemes to other apps, passes payment pages to the Alipay SDK, and
 * asks for speech text on the first finished page; that text decides whether the voice bar
 * appears. Comment likes and paging run through ApiRequests callbacks that update the shared
 * mAdapter.
 */
package com.belvenix.fragment.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvenix.adapter.CommentListAdapter;
import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseRecyclerViewFragment;
import com.belvenix.entity.CommentListResponse3;
import com.belvenix.entity.SpeechContentResponse;
import com.belvenix.entity.base.BaseResponse;
import com.belvenix.entity.event.TextSizeChangeEvent;
import com.belvenix.fragment.common.JsBridge;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.util.DebugLog;
import com.belvenix.util.PrefsHelper;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.belvenix.widget.VoiceNewsBar;
import com.belvenix.widget.detail.DetailScrollView;
import com.belvenix.widget.detail.DetailX5WebView;
import com.belvenix.widget.dialogs.MessageDialog;
import com.belvenix.widget.dialogs.TextSizeSettingDialog;
import com.belvenix.widget.x5webview.X5ProgressWebView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetailFragment extends
		BaseRecyclerViewFragment<CommentListResponse3.CommentsEntity>
		implements BaseQuickAdapter.OnItemChildClickListener {

	/**
	 * Article address loaded first. It is also the reference host that decides whether the
	 * JavaScript bridge stays attached, and the only page on which the voice bar can appear.
	 */
	private String url;
	/**
	 * Falls back to url when no non-empty share_url argument exists; newInstance never writes
	 * share_url, so instances built there always share url.
	 */
	private String shareUrl;
	private DetailX5WebView webView;
	private JsBridge jsBridge;
	private com.belvenix.widget.x5webview.ProgressChromeClient chromeClient;

	private String catId;
	private String gid;
	private CommentLayout commentLayout;
	/**
	 * Comment total shown in the comment bar.
	 */
	private int count;
	/**
	 * The comment bar and list are shown only when this is 1. When it is 0, loadComments also
	 * skips the network request.
	 */
	private int showComment;
	private String title;
	private String subtitle;
	private View headerView;
	private DetailScrollView scrollView;
	private int commentType;
	private VoiceNewsBar voiceNewsBar;
	/**
	 * Speech text set only by an "ok" loadVoiceText reply; it stays null otherwise.
	 */
	private String voiceText;

	/**
	 * Every download request opens the URL with ACTION_VIEW so another app handles it; user agent,
	 * disposition, MIME type and length are ignored.
	 */
	private DownloadListener downloadListener = (url, userAgent,
			contentDisposition, mimetype, contentLength) -> startDownload(url,
			userAgent, contentDisposition, mimetype, contentLength);

	private void startDownload(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Without a host activity startActivity cannot run, so the download is dropped.
		if (getMyActivity() == null) {
			return;
		}
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Writes exactly the keys readArguments reads back.
	 */
	public static Fragment newInstance(String catid, String gid, String url,
			int count, int showComment, String title, int commentType) {
		// 参数绑定
		NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("catid", catid);
		bundle.putString("gid", gid);
		bundle.putString("url", url);
		bundle.putString("title", title);
		bundle.putInt("count", count);
		bundle.putInt("showComment", showComment);
		bundle.putInt("comment_type", commentType);
		newsDetailFragment.setArguments(bundle);
		return newsDetailFragment;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Registers the bus subscriber so later TextSizeChangeEvent posts reach
		// onMessageChangeTextSize.
		requestRegisterEvent();
		// Must precede loadUrl and setVoiceTitle, which use the url and title fields it fills.
		readArguments();
		showLoadingView(false);
		initWebView();
		webView.loadUrl(url);
		voiceNewsBar.setVoiceTitle(title);
		// Inflated without attaching; it is added to the adapter only after a successful comment
		// page in loadComments.
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_header_title, mRecyclerView, false);
		TextView textView = (TextView) headerView
				.findViewById(R.id.tv_header_title);
		textView.setText(getString(R.string.latest_comment));
		mAdapter = new CommentListAdapter(getMyActivity());
		enableLoadMore();
		setAdapter();
		setRefreshable(false);
		// Any value other than 1 hides both the bar and the list.
		if (showComment != 1) {
			// RecyclerView隐藏
			commentLayout.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.GONE);
		} else {
			// RecyclerView显示，进行数据绑定
			commentLayout.setContentInfo(catId, gid);
			commentLayout.setCommentType(commentType);
			commentLayout.hideFontButton();
			commentLayout.setCommentCount(count);
			commentLayout.setOnCommentIconClickLinstener(() -> scrollToComment());
		}
		mAdapter.setOnItemChildClickListener(this);
	}

	private void scrollToComment() {
		scrollView.scrollToComment();
	}

	/**
	 * A missing bundle leaves every field at null or 0, so url stays null and showComment is 0,
	 * which means no comments are loaded.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		if (bundle.containsKey("url")) {
			url = bundle.getString("url");
		}
		if (bundle.containsKey("share_url")) {
			shareUrl = bundle.getString("share_url");
		}
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = url;
		}
		catId = bundle.getString("catid");
		gid = bundle.getString("gid");
		count = bundle.getInt("count");
		showComment = bundle.getInt("showComment");
		title = bundle.getString("title");
		commentType = bundle.getInt("comment_type");
	}

	@SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		// 视频全屏播放需要传参
		final View iconView = rootView.findViewById(R.id.srl);
		ViewGroup videoLayout = (ViewGroup) rootView
				.findViewById(R.id.videoLayout);
		final View borderView = LayoutInflater.from(getMyActivity()).inflate(
				R.layout.view_loading_video, null);
		chromeClient = new com.belvenix.widget.x5webview.ProgressChromeClient(
				getMyActivity(), iconView, videoLayout, borderView, webView);
		webView.setWebChromeClient(chromeClient);
		// 接口回调
		chromeClient.setOnOrientationChangeListener(landscape -> applyOrientation(landscape));
		webView.setListener(new X5ProgressWebView.UrlInterceptListener() {

			// Counts finished page loads so that speech text is requested only on the first one.
			private int pageFinishCount;

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				DebugLog.logInfo("拦截请求url成功 -- > " + url);
				// Any intercepted navigation leaves the article, so the voice bar is hidden and
				// reading stops.
				voiceNewsBar.setVisibility(View.GONE);
				voiceNewsBar.stopReading();

				try {
					// These schemes cannot be shown in the web view and are handed to other apps.
					// If starting the activity throws, for example because no app handles the
					// scheme, true is still returned so the web view does not try to load it.
					if (url.startsWith("mailto:") || url.startsWith("geo:")
							|| url.startsWith("tel:")
							|| url.startsWith("dianping://")
							|| url.startsWith("weixin://")
							|| url.startsWith("alipays://")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse(url));
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					return true;
				}

				// When the SDK can extract order info, h5Pay runs on a new thread rather than the
				// UI thread; otherwise the page loads normally. Both paths return true because the
				// load is handled here.
				if (url.startsWith("https://mclient.alipay.com")) {
					final PayTask task = new PayTask(getMyActivity());
					final String ex = task.fetchOrderInfoFromH5PayUrl(url);
					if (!TextUtils.isEmpty(ex)) {
						new Thread(() -> payAndLoad(task, ex, webView)).start();
					} else {
						webView.loadUrl(url);
					}
					return true;
				}

				// The bridge named jsObj is attached only while the target shares a host with the
				// initial url and is removed otherwise. For example, a link to another site loads
				// with no bridge.
				if (webView != null
						&& (url.startsWith("http:") || url.startsWith("https:"))) {
					if (JsBridge.isSameHost(url, NewsDetailFragment.this.url)) webView.addJavascriptInterface(jsBridge, "jsObj");
					else webView.removeJavascriptInterface("jsObj");
					webView.loadUrl(url);
				}

				return false;
			}

			private void payAndLoad(PayTask task, final String exterInvokeIp,
					final WebView webView) {
				// 支付宝H5支付
				final H5PayResultModel result = task.h5Pay(exterInvokeIp, true);
				// The return URL is loaded back on the UI thread because web view calls belong
				// there. The activity check covers a fragment detached while payment was running.
				if (!TextUtils.isEmpty(result.getReturnUrl())) {
					final FragmentActivity activity = getActivity();
					if (activity == null) {
						return;
					}
					activity.runOnUiThread(() -> loadPayUrl(webView, result));
				}
			}

			private void loadPayUrl(final WebView webView,
					H5PayResultModel result) {
				webView.loadUrl(result.getReturnUrl());
			}

			@Override
			public void showMessage(String message) {
				MessageDialog messageDialog = new MessageDialog(
						getMyActivity(), message);
				messageDialog.display();
			}

			@Override
			public void onPageFinished(WebView webView, String pageUrl) {
				// Only the first finished load triggers the speech request; later navigations
				// reuse the result.
				if (pageFinishCount == 0) {
					loadVoiceText();
				}
				// 仅在初始页面显示语音条
				if (!NewsDetailFragment.this.webView.canGoBack()
						&& pageUrl.equals(url)) {
					// voiceText is filled asynchronously by loadVoiceText, so this check can show
					// the bar only once it is set. The bar stays hidden when the text equals the
					// title, for example title "A" with text "A".
					voiceNewsBar
							.setVisibility(!TextUtils.isEmpty(voiceText)
									&& !voiceText.equals(title) ? View.VISIBLE
									: View.GONE);
				}
				pageFinishCount++;
			}
		});
		// 添加js
		jsBridge = new JsBridge(getActivity());
		webView.addJavascriptInterface(jsBridge, "jsObj");
		// 下载
		webView.setDownloadListener(downloadListener);// 下载监听
		// 字体大小-应用
		int textSize = PrefsHelper.getInt2(getMyActivity(),
				"com.belvenix.weinan.PRE", "textSize", 2);
		if (textSize == -1 || textSize >= TextSizeSettingDialog.TEXT_SIZES.length) {
			textSize = 2;
		}
		// Reuses the event handler so the saved size and live changes apply the zoom the same way.
		onMessageChangeTextSize(new TextSizeChangeEvent(
				TextSizeSettingDialog.TEXT_SIZES[textSize]));
		webView.applySettings();
	}

	private void applyOrientation(boolean landscape) {
		if (landscape) {
			X5ProgressWebView.setLandscape(getMyActivity());
		} else {
			X5ProgressWebView.setPortrait(getMyActivity());
		}
	}

	// =============================公共方法=====================================
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageChangeTextSize(TextSizeChangeEvent event) {
		webView.getSettings().setTextZoom(event.textZoom);
	}

	// =============================ui和数据初始化====================================
	@Override
	protected View initContentView() {
		// Turning off change animations lets notifyItemChanged after a like redraw the row without
		// the cross-fade.
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_new_detail, content, false);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
		DefaultItemAnimator animator = (DefaultItemAnimator) mRecyclerView
				.getItemAnimator();
		animator.setSupportsChangeAnimations(false);
		commentLayout = (CommentLayout) rootView.findViewById(R.id.comment);
		webView = (DetailX5WebView) rootView
				.findViewById(R.id.web_view);
		scrollView = (DetailScrollView) rootView
				.findViewById(R.id.scroll_view);
		final FrameLayout tipsLayout = (FrameLayout) rootView
				.findViewById(R.id.fl_tips);
		// The tips overlay shows until it is tapped; hideTips then stores news_tips so it stays
		// hidden afterwards.
		boolean isShown = PrefsHelper.getBoolean3(getActivity(),
				"com.belvenix.weinan.PRE", "news_tips");
		if (!isShown) {
			tipsLayout.setVisibility(View.VISIBLE);
			tipsLayout.setOnClickListener(view -> hideTips(tipsLayout, view));
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
		voiceNewsBar = (VoiceNewsBar) rootView.findViewById(R.id.vnb);
		return rootView;
	}

	private void hideTips(FrameLayout tipsLayout, View view) {
		tipsLayout.setVisibility(View.GONE);
		PrefsHelper.putBoolean(getActivity(), "com.belvenix.weinan.PRE",
				"news_tips", true);
	}

	/**
	 * 加载原文标语音合成数据
	 */
	public void loadVoiceText() {
		// A reply that is not "ok" leaves voiceText null, which keeps the voice bar hidden in
		// onPageFinished.
		ApiRequests.loadSpeechContent(getActivity(), gid, catId,
				new JsonResponseHandler<SpeechContentResponse>(
						SpeechContentResponse.class) {
					@Override
					public void onParsed(SpeechContentResponse entity) {
						super.onParsed(entity);
						if (entity != null
								&& "ok".equals(entity.status)) {
							voiceNewsBar.setVoiceText(entity.data);
							voiceText = entity.data;
						}
					}
				});
	}

	@Override
	public void initData() {
		super.initData();
		loadComments();
	}

	// 请求网络
	@Override
	public void requestData() {
		loadComments();
	}

	// =============================数据请求====================================
	private void agreeComment(String commentId, final int position) {
		// Guests are sent to login and no request is made.
		if (!SessionStore.isLoggedIn()) {
			// 登录
			ActivityLauncher.openLogin(getMyActivity());
			return;
		}
		ApiRequests.loadNewsContent(getMyActivity(), commentId,
				new JsonResponseHandler<BaseResponse>(BaseResponse.class) {
					@Override
					public void onParsed(BaseResponse entity) {
						super.onParsed(entity);
						// A missing body or status produces no toast and no change.
						if (entity == null || entity.status == null) {
							return;
						}
						ToastUtils.showToast(getMyActivity(), entity.message);
						CommentListResponse3.CommentsEntity setMessageBoardNews = mAdapter
								.getItem(position);
						if (setMessageBoardNews == null) {
							return;
						}
						// The row is marked as agreed whenever a status arrives, but agreenum
						// rises only for "ok".
						setMessageBoardNews.isAgree = 1;
						if (entity.status.equalsIgnoreCase("ok")) {
							setMessageBoardNews.agreenum++;
						}
						// Adapter positions count header views, so data position 3 with one header
						// refreshes row 4.
						mAdapter.notifyItemChanged(position
								+ mAdapter.getHeaderLayoutCount());
					}
				});
	}

	private void loadComments() {
		// Pages for hidden comments are never fetched.
		if (showComment == 0) {
			return;
		}
		ApiRequests.loadCommentPage(getMyActivity(), gid, page,
				new JsonResponseHandler<CommentListResponse3>(CommentListResponse3.class) {
					@Override
					public void onParsed(CommentListResponse3 entity) {
						super.onParsed(entity);
						if (entity != null && "ok".equals(entity.status)
								&& entity.comments != null) {
							// Flattens each thread into the list: a comment followed by its
							// replies marked type 1. For example, A with replies B and C becomes
							// A, B(1), C(1).
							List<CommentListResponse3.CommentsEntity> newlist = new ArrayList<>();
							for (CommentListResponse3.CommentsEntity comment : entity.comments) {
								newlist.add(comment);
								for (CommentListResponse3.CommentsEntity comment2 : comment.replys) {
									comment2.type = 1;
									newlist.add(comment2);
								}
							}
							// The header is attached only once a page has loaded successfully, so
							// a failed first page shows no header.
							mAdapter.setHeaderView(headerView);
							requestSuccess(newlist);
						}
					}

					@Override
					public void logError(String message) {
						super.logError(message);
						requestFailure();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						requestFinished();
						// Hides the list when nothing loaded, after success or failure alike.
						if (getData().size() == 0) {
							mRecyclerView.setVisibility(View.GONE);
						}
					}
				});
	}

	// =============================自定义方法====================================
	public String getPageTitle() {
		return webView.getTitle();
	}

	public String getPageUrl() {
		return webView.getUrl();
	}

	public String getSubtitle() {
		return subtitle;
	}

	// ===================================WebView生命周期管理========================
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	public void onDestroy() {
		// Stops speech before the web view is released.
		voiceNewsBar.stopReading();
		if (webView != null) {
			webView.release();
			System.gc();
		}
		super.onDestroy();
	}

	// ================================其他==========================================
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwards every activity result to the chrome client.
		chromeClient.onActivityResult(requestCode, resultCode, intent);
		DebugLog.logInfo("调用 选择返回------------>");
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view,
			int position) {
		CommentListResponse3.CommentsEntity comment = mAdapter
				.getItem(position);
		if (comment == null) {
			return;
		}
		agreeComment(comment.id, position);
	}

	/**
	 * Notifies the chrome client first, then reports whether the web view stepped back in its
	 * history. False tells the caller to handle back itself.
	 */
	public boolean handleBack() {
		chromeClient.onBackPressed();
		return webView.goBackIfPossible();
	}

	@Override
	protected boolean canDestroyView() {
		return false;
	}
}
