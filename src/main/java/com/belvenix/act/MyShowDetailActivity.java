/*
 * Opens the detail view of one posted item. initViews reads the item's thread, forum, user, type,
 * url and display fields from the launching Intent. It passes all of them in one
 * MyShowDetailFragment.newInstance call, and that fragment shows them. The activity sets the fixed
 * "内容详情" (content details) title and keeps only some of the values in fields.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowDetailFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyShowDetailActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * These fields hold the ids, url and type read in initViews. Within this class they are only
     * passed on to the fragment.
     */
    private String threadId;
    private String forumId;
    private String url;
    private String userId;
    private int contentType;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("内容详情");
        Intent intent = getIntent();
        threadId = intent.getStringExtra("tid");
        forumId = intent.getStringExtra("fid");
        userId = intent.getStringExtra("uid");
        // Missing integer extras default to 0 for type, likecount and commentcount, and missing
        // string extras arrive as null.
        contentType = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");
        String headerImg = intent.getStringExtra("headerimg");
        String message = intent.getStringExtra("message");
        String subject = intent.getStringExtra("subject");
        String username = intent.getStringExtra("username");
        String dateline = intent.getStringExtra("dateline");
        String video = intent.getStringExtra("video");
        String image = intent.getStringExtra("image");
        int likeCount = intent.getIntExtra("likecount", 0);
        int commentCount = intent.getIntExtra("commentcount", 0);
        // The arguments must follow newInstance's parameter order. Swapping two arguments of the
        // same type still compiles but puts each value in the wrong slot.
        replaceFragment(MyShowDetailFragment.newInstance(threadId,forumId,message,subject,dateline,video,image,userId,headerImg,likeCount,commentCount,username,contentType,url));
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
