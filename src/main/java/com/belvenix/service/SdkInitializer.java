/*
 * Runs startup initialisation in numbered stages. Only stage 1 has work, and any other number does
 * nothing. Stage 1 fills AppConfig with the device id and screen size, installs the logger
 * adapter, then starts MobSDK, in that order.
 */
package com.belvenix.service;

import android.app.Application;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.belvenix.app.MyApplication;
import com.belvenix.config.AppConfig;
import com.belvenix.util.AsyncLogPrinter;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 应用启动时的初始化，按阶段进行。阶段 1 在主进程的 Application.onCreate 中、第一个页面之前执行。
 */
public class SdkInitializer {

    public static void initStage(int stage) {
        Application app = MyApplication.getInstance();
        switch (stage) {
            case 1:
                initConfig(app);
                initLogger();
                // ShareSDK platforms (share sheet, third-party sign-in) need MobSDK started first.
                MobSDK.init(app, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
                break;
        }
    }

    /**
     * 设备标识与屏幕尺寸
     */
    private static void initConfig(Application app) {
        // apiKey is sent to the portal as the device id ("imei").
        String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id is stored as "", so callers can send it without a null check.
        AppConfig.apiKey = deviceId == null ? "" : deviceId;

        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Read once here, in pixels, for the orientation the app starts in.
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
    }

    /**
     * Logger 没有日志适配器时不输出任何内容；日志经 AsyncLogPrinter 在后台线程按序打印。
     */
    private static void initLogger() {
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .logStrategy(new AsyncLogPrinter())
                .build();
        // Each call adds another adapter. If stage 1 ran twice, every line would be logged twice.
        Logger.addLogAdapter(new AndroidLogAdapter(strategy));
    }
}
