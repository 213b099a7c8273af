/*
 * Keeps one app-wide binding to ListPlayService in static fields. bind and unbind check the bound
 * flag, so repeated calls do nothing. The connection callbacks set or clear the service that
 * getListPlayService and onPlayComplete read, and callers must handle a null service until the
 * connection arrives.
 */
package com.belvenix.fragment.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belvenix.service.ListPlayService;

/**
 * 管理列表视频悬浮窗服务 ListPlayService：绑定、解绑，并把已绑定的服务交给页面使用。
 */
public class ListPlayServiceManager {
    /**
     * Null until the connection delivers the bound service, and again after unbind.
     */
    private static ListPlayService listPlayService;

    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder, so the service must run in this
            // process.
            listPlayService = ((ListPlayService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            listPlayService = null;
        }
    };
    private static boolean bound;

    /**
     * Binds with the application context, so the service outlives the page that asked for it.
     */
    public static void bind(Context context) {
        if (bound) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // bound takes bindService's result, and a false result leaves bind callable again.
        bound = appContext.bindService(new Intent(appContext, ListPlayService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbind(Context context) {
        if (!bound) {
            return;
        }
        // Unbinds through the application context, matching the context that bind used.
        context.getApplicationContext().unbindService(connection);
        bound = false;
        listPlayService = null;
    }

    public static ListPlayService getListPlayService() {
        return listPlayService;
    }

    /**
     * 悬浮窗中的视频播放完毕：关闭悬浮窗
     */
    public static void onPlayComplete() {
        // Before the connection arrives or after unbind there is no service, and the call does
        // nothing.
        if (listPlayService != null) {
            listPlayService.removeFloatView();
        }
    }
}
