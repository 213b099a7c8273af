/*
 * Keeps the running Application as a static singleton and starts SDK setup stage 1 only in the
 * process whose name matches the main process name.
 */
package com.belvenix.app;

import android.support.multidex.MultiDexApplication;

import com.belvenix.service.SdkInitializer;
import com.belvenix.util.AppUtil;

public class MyApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String processName = AppUtil.getProcessName(this, android.os.Process.myPid());

        // Other processes of the app skip SDK setup, and a null process name skips it too.
        if (processName != null && processName.equals("com.belvenix.weinan")) {
            SdkInitializer.initStage(1);
        }
    }
}
