/*
 * Handles WeChat callbacks delivered through the ShareSDK WeChat handler activity: a request from
 * WeChat brings this app's launcher activity up, and a show request carrying app-extend content
 * displays its extInfo as a short toast. The lifecycle overrides report post-create, post-resume,
 * start and stop to the networkbench agent before deferring to the superclass.
 */
package com.belvenix.weinan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WXEntryActivity extends WechatHandlerActivity implements TraceFieldInterface {

    // 收到微信请求时启动本应用
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Uses the package's own launcher intent, so the same entry activity the home screen would
        // open is started; msg is not consulted.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    // 显示微信透传消息
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Anything other than an app-extend media object is ignored, with no toast shown.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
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
