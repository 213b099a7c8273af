/*
 * Hosts a list fragment for one fid. It reads title, fid and listtype from the launching Intent
 * and sets the page title. When listtype is 0, which is also the value used when the extra is
 * absent, it adds a title-bar button that opens MyShowUploadActivity with the same fid. The list
 * fragment is built from the same fid and listType, so the list and the upload page work on one
 * fid value. The lifecycle overrides only report each event to the tracing agent and then delegate
 * to the superclass.
 */
package com.belvenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvenix.base.BaseActivity;
import com.belvenix.fragment.hudong.MyShowListFragment;
import com.belvenix.util.ActivityLauncher;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyShowListActivity extends BaseActivity implements TraceFieldInterface {

    // header
    private String title;

    // 页面数据
    private String fid;
    private int listType;   // 列表类型，为 0 时显示右上角按钮


    @Override
    protected void initViews(){
        super.initViews();

        Intent intent = getIntent();
        title   = intent.getStringExtra("title");
        fid     = intent.getStringExtra("fid");
        // Missing "listtype" falls back to 0, so the upload button appears unless the caller
        // passes a nonzero value; for example, listtype=1 hides it.
        listType = intent.getIntExtra("listtype", 0);

        setTitle(title);

        if(listType == 0){
            // 右上角按钮：打开上传页面
            setTitleBarRight(R.drawable.comment_off, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Bundle bundle = new Bundle();
                    // fid is read from the field when the click happens, so it is the value copied
                    // from the Intent during initViews.
                    bundle.putString("fid", fid);
                    ActivityLauncher.startPageWithBundle(MyShowListActivity.this, MyShowUploadActivity.class, bundle);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // listType is passed on as well, so the fragment receives the same value that decided
        // whether the upload button was shown.
        MyShowListFragment fragment = MyShowListFragment.newInstance(fid, listType);
        replaceFragment(fragment);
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
        // Reports the start to the application state monitor before the base onStart runs; onStop
        // mirrors this for the stop event.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
