/*
 * Shows a web page in MuduWebView, gives it a container for full-screen video, and adds a share
 * button to the title bar. initViews reads the title, id, url, image and content extras. When a
 * user is logged in, buildAssignUrl replaces the given url with a signed sign-in link built from
 * the session user; otherwise the given url loads unchanged. Pause, resume and destroy are
 * forwarded to the web view, and the tracing agent is told of post-create, post-resume, start and
 * stop.
 */
package com.belvenix.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.belvenix.base.BaseActivity;
import com.belvenix.util.SessionStore;
import com.belvenix.util.ShareDialogHelper;
import com.belvenix.util.Validator;
import com.belvenix.util.crypto.SignUtil;
import com.belvenix.entity.UserResponse;
import com.belvenix.weinan.R;
import com.belvenix.widget.MuduWebView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MuduActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.web_view)
    MuduWebView mWebView;
    @Bind(R.id.videoFullView)
    FrameLayout mVideoFullView;

    /**
     * Comes from the "id" extra in initViews and is read by buildAssignUrl, so it has to be set
     * before that call, as initViews does.
     */
    private String activityId;

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");//获取上一个Activity传来的数据
        activityId = intent.getStringExtra("id");//获取上一个Activity传来的数据
        String url = intent.getStringExtra("url");//获取上一个Activity传来的数据
        titleBar.setTitle(title);
        // Passed before loadUrl, so the container is in place from the first page load on.
        mWebView.setFullView(mVideoFullView);
        String assignUrl = buildAssignUrl(url);
        mWebView.loadUrl(assignUrl);

        String urlImage = intent.getStringExtra("url_image");
        String content = intent.getStringExtra("content");

        // Sharing uses the original url extra, not the signed link, together with the image, title
        // and content extras.
        setTitleBarRight(R.drawable.ic_share, v -> share(url, urlImage, title, content, v));
    }

    private void share(String mUrl, String mImage, String mTitle, String mContent, View v) {
        ShareDialogHelper.showShareDialog(this,mUrl,mImage,mTitle,mContent);
    }

    private String buildAssignUrl(String defaultUrl) {
        if (SessionStore.isLoggedIn()) {
            UserResponse.User user = SessionStore.getUser();
            int uid = user.uid;
            // Falls back to the username when the nickname is empty.
            String userName = Validator.isEmpty(user.nickname) ? user.username : user.nickname;
            String avator =  user.avator;
            String key = "SIGN_SALT_PLACEHOLDER";
            // The uid is joined to key as text, so uid 42 gives "42" followed by key, and that
            // string is signed.
            String keyDe = SignUtil.sign(uid + key);
            // Integer.MAX_VALUE is widened to long and appears as 2147483647 in the expire
            // parameter.
            long expire = Integer.MAX_VALUE;
            String urlRes = "http://live.example/activity.php?a=userAssign&id=%s&userid=%s&name=%s&avatar=%s&key=%s&expire=%s";
            // Only the name and avatar are URI-encoded; the activity id, uid, signature and expiry
            // are inserted as they stand.
            return String.format(urlRes, activityId, uid, Uri.encode(userName), Uri.encode(avator), keyDe, expire);
        }
        return defaultUrl;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mudu;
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

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
