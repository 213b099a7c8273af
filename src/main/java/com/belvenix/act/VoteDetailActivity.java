/*
 * Shows a vote's detail page in a web fragment, with a share button and a comment bar. Intent
 * extras supply the titles, page url, sharing data, fid, tid and type. Type 1 fetches the vote's
 * HTML from url and takes fid and tid from the response, while other types load url directly.
 * Comments are posted as replies using fid and tid. The web fragment receives activity results and
 * gets the first say on back presses.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.belvenix.api.ApiRequests;
import com.belvenix.base.BaseActivity;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.ToastUtils;
import com.belvenix.callback.JsonResponseHandler;
import com.belvenix.entity.ReplyResponse;
import com.belvenix.entity.VoteDetailResponse;
import com.belvenix.fragment.common.X5WebViewFragment;
import com.belvenix.weinan.R;
import com.belvenix.widget.CommentLayout;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 投票详情
 *
 */
@NBSInstrumented
public class VoteDetailActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.comment)
    CommentLayout commentLayout;

    /**
     * Share title. It is also the displayed title when no non-empty page_title is given.
     */
    private String title;
    private String url;
    private String shareUrl;
    private String content;
    private String imageUrl;
    private String fid;
    private String tid;
    /**
     * 1 means url is fetched as vote detail data. Any other value, including 0 when the extra is
     * absent, loads url as a page.
     */
    private int type;

    /**
     * Null until a page is shown. For type 1 it stays null if the detail never loads.
     */
    private X5WebViewFragment webFragment;

    /**
     * Read order matters: content falls back to title and share_url falls back to url, so both
     * must be read first. For example, extras with only title and url give content equal to title
     * and shareUrl equal to url. With no extras at all, every field keeps its default and type
     * stays 0.
     */
    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        String pageTitle = null;
        if (extras.containsKey("page_title")) { // 直接设置 title
            pageTitle = extras.getString("page_title");
            setTitle(pageTitle);
        }
        if (extras.containsKey("title")) { // 分享用到的标题
            title = extras.getString("title");
            // page_title wins when present and non-empty. Otherwise title is shown.
            if (TextUtils.isEmpty(pageTitle)) {
                setTitle(title);
            }
        }
        if (extras.containsKey("url")) {
            url = extras.getString("url");
        }
        if (extras.containsKey("url_image")) {
            imageUrl = extras.getString("url_image");
        }
        if (extras.containsKey("content")) {
            content = extras.getString("content");
        } else {
            content = title;
        }
        if (extras.containsKey("share_url")) {
            shareUrl = extras.getString("share_url");
        } else {
            shareUrl = url;
        }

        fid = extras.getString("fid"); // 回贴要用到
        tid = extras.getString("tid"); // 回贴要用到
        type = extras.getInt("type");
    }

    @Override
    protected void initViews() {
        // Extras are read first because the share handler, the type check and the fragment all use
        // the fields they set.
        loadIntentExtras();

        showActionBarBack();

        setTitleBarRight(R.drawable.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ShareDialogHelper.showShareDialog(VoteDetailActivity.this, shareUrl, imageUrl, title, content);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        commentLayout.hideFontButton();
        commentLayout.hideCommentCount();

        // Sending posts the typed text as a reply with the current fid and tid.
        commentLayout.setOnClickSendListener(new CommentLayout.SendClickListener() {
            @Override
            public void onSend(String comment, String commentCount) {
                submitComment(comment);
            }
        });

        if (type == 1) {
            loadVoteDetail();
        } else {
            webFragment = X5WebViewFragment.newInstance(url, true, true);
            replaceFragment(R.id.fragment_container, webFragment);
        }
    }


    /**
     * Results arriving while the activity is finishing are dropped, so no fragment is added to it.
     * A response that is null, not "ok" or without data leaves the page blank and webFragment
     * null.
     */
    private void loadVoteDetail() {
        ApiRequests.loadVoteDetail(this, url, new JsonResponseHandler<VoteDetailResponse>(VoteDetailResponse.class) {
            @Override
            public void onParsed(VoteDetailResponse response) {
                super.onParsed(response);
                if (isFinishing()) {
                    return;
                }
                if (response != null && "ok".equals(response.status) && response.data != null) {
                    // fid and tid from the response replace the intent values, so later replies go
                    // to this vote's thread.
                    fid = String.valueOf(response.data.fid);
                    tid = response.data.tid;
                    webFragment = X5WebViewFragment.newHtmlInstance(response.data.html, true);
                    replaceFragment(R.id.fragment_container, webFragment);
                }
            }
        });
    }

    /**
     * The comment bar shows its sending state in onStart and gets its send button back in
     * onFinish.
     */
    private void submitComment(String message) {
        ApiRequests.replyWeiba(this, fid, tid, message, new JsonResponseHandler<ReplyResponse>(ReplyResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                commentLayout.showSending();
            }

            @Override
            public void onParsed(ReplyResponse response) {
                super.onParsed(response);
                // On "ok" the input is cleared. On "no" only the message is shown and the typed
                // text is kept.
                if (response != null && "ok".equals(response.status)) {
                    commentLayout.clearInput();
                    ToastUtils.showToast(getMyActivity(), response.message);
                } else if (response != null && "no".equals(response.status)) {
                    ToastUtils.showToast(getMyActivity(), response.message);
                }
            }

            // Request errors show a generic comment-failure toast and leave the typed text in the
            // box.
            @Override
            public void logError(String message) {
                super.logError(message);
                ToastUtils.showToastRes(getMyActivity(), R.string.error_comment);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                commentLayout.resetSendButton();
            }
        });
    }

    /**
     * Every result is passed on to the web fragment once one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the default handling while no web fragment exists, for example before the type 1
        // detail has loaded or if it failed.
        if (webFragment == null || webFragment.isRemoving()) {
            super.onBackPressed();
            return;
        }
        // The fragment handles back first. The activity's default back runs only when it returns
        // true.
        if (webFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_vote_detail;
    }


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

    /**
     * Start and stop are reported to the application state monitor before the superclass runs.
     */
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
