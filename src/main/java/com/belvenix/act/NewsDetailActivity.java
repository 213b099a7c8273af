/*
 * Shows a news detail page in NewsDetailFragment and offers sharing. initViews sets a translucent
 * window format and reads the Intent extras into fields. It adds a share button only when
 * share_url is non-empty, then builds the fragment from those fields, so readIntentExtras must run
 * before loadFragment. When the user shares, the fragment's current page URL decides what is
 * shared: the original share data if it still equals the initial url, otherwise the fragment's
 * current URL and title. Back presses and activity results are routed through the fragment.
 */
package com.belvenix.act;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.news.NewsDetailFragment;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.Validator;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NewsDetailActivity extends BaseActivity implements TraceFieldInterface {

    // Extras
    private String pageTitle;
    /**
     * Used as the fallback screen title when page_title is empty, and as the fallback share
     * content when content is empty.
     */
    private String title;
    private String url;
    private String imageUrl;
    private String content;
    private String shareUrl;
    private String catId;
    private String gid;
    private int count;
    private int type;
    private int showComment;
    private int commentType;    // 评论类型
	private boolean hideFav;//是否隐藏收藏按钮

    /**
     * Assigned by loadFragment during initViews; onShareClick, onBackPressed and onActivityResult
     * all call into it.
     */
    private NewsDetailFragment fragment;

    @Override
    protected void initViews() {
        super.initViews();

        // 设置半透明像素格式
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);

        // 返回按钮
        showActionBarBack();

        // 读取Intent传值
        readIntentExtras();

        // 分享按钮
        if (!Validator.isEmpty(shareUrl)) {
            // Without share_url no share button is created, so onShareClick runs only when
            // shareUrl is non-empty.
            setTitleBarRight(R.drawable.ic_share, v -> onShareClick(v));
        }

        // 加载Fragment
        loadFragment();
    }

    private void onShareClick(View v) {
        String currentUrl = fragment.getPageUrl();

        // equals is called on the fragment's value, so getPageUrl must return non-null here; a
        // null url from the Intent simply makes the comparison false.
        if (currentUrl.equals(url)) {
            // 当前加载的是初始url
            if(hideFav){
                // 无收藏功能
                ShareDialogHelper.showShareDialog(NewsDetailActivity.this, shareUrl, imageUrl, title, content);
            }else{
                // The styled dialog also receives gid, catId and type, which the plain dialog used
                // when hideFav is set does not take.
                ShareDialogHelper.showShareDialogStyled(NewsDetailActivity.this, shareUrl, imageUrl, title, content, gid, catId, type);
            }
        } else {
            // 当前加载的是其他内嵌url，显示的标题不是原始标题
            String subtitle = fragment.getSubtitle();
            ShareDialogHelper.showShareDialog(NewsDetailActivity.this, currentUrl, subtitle == null ? imageUrl : subtitle, fragment.getPageTitle(), "");
        }
    }

    private void loadFragment() {
        // 加载图文页面的 Fragment
        fragment = (NewsDetailFragment) NewsDetailFragment.newInstance(catId, gid, url, count, showComment, title, commentType);
        replaceFragment(fragment);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, every field keeps its default: strings null, ints 0, hideFav
        // false.
        if (bundle == null) return;

        if (bundle.containsKey("page_title")) {
            pageTitle = bundle.getString("page_title");
            setTitle(pageTitle);
        }
        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
            // page_title takes precedence: title sets the screen title only when page_title was
            // absent or empty. For example, page_title "" and title "A" show "A".
            if (TextUtils.isEmpty(pageTitle)) {
                setTitle(title);
            }
        }
        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
        if (bundle.containsKey("url_image")) {
            imageUrl = bundle.getString("url_image");
        }
        if (bundle.containsKey("content")) {
            content = bundle.getString("content");
        }
        // Runs even when the content key is absent, so content falls back to title; if both are
        // missing, content stays null.
        if (TextUtils.isEmpty(content)) {
            content = title;
        }
        if (bundle.containsKey("share_url")) {
            shareUrl = bundle.getString("share_url");
        }
        // These keys are read without containsKey; Bundle returns null for a missing string and 0
        // for a missing int, so a missing "showComment", for example, gives 0.
        catId = bundle.getString("catid");
        gid = bundle.getString("gid");
        count = bundle.getInt("count");
        type = bundle.getInt("type");

        showComment = bundle.getInt("showComment");
        commentType = bundle.getInt("comment_type");

		hideFav = bundle.getBoolean("hide_fav",false);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when handleBack returns true; false keeps the page open and
        // leaves the back press to the fragment.
        if (fragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base implementation is not called, so results reach only the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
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
