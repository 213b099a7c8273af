/*
 * Plays the channels from ChannelSelection.getSelectedChannels together in one MultiVideoView.
 * Pause and resume go to all players through pauseAll and resumeAll, and onDestroy releases them.
 * The back icon calls finish, which closes the screen and then asks the view to open the selected
 * channel.
 */
package com.belvenix.act;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.OnClick;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.media.ChannelSelection;
import com.belvenix.weinan.R;
import com.belvenix.widget.videoview.MultiVideoView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MultiVideoActivity extends BaseActivity implements TraceFieldInterface {

    @Bind(R.id.multi_video)
    MultiVideoView multiVideoView;

    @Override
    protected int getContentView() {
        return R.layout.activity_multi_video;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The channel list is read once, during view setup, and setVideoUrls is called only here.
        // A later change to the selection is not applied to this running activity.
        multiVideoView.setVideoUrls(ChannelSelection.getSelectedChannels());
    }

    @Override
    protected void onDestroy() {
        // The players are released before super.onDestroy runs.
        multiVideoView.releasePlayers();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    void onViewClick() {
        finish();
    }

    @Override
    protected void onPause(){
        super.onPause();
        multiVideoView.pauseAll();
    }

    @Override
    protected void onResume(){
        super.onResume();
        multiVideoView.resumeAll();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so it happens on every finish, whether from the back icon or
        // from any other caller.
        multiVideoView.openSelectedChannel();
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
