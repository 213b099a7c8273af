package com.belvenix.service;

import android.content.Context;

import com.belvenix.act.MainActivity;

/**
 * 保存已绑定的广播播放服务和主页面，供各页面与悬浮条使用。
 */
public class ServiceHolder {
    /**
     * Null until AudioPlayerActivity's connection delivers the bound service, and again after the
     * service is closed.
     */
    private static AudioService audioService;
    private static MainActivity mainActivity;

    public static AudioService getService() {
        return audioService;
    }

    public static void setService(AudioService service) {
        audioService = service;
    }

    /**
     * Same service as getService; the player pages and the float bar ask for it by this name.
     */
    public static AudioService getAudioService() {
        return getService();
    }

    /**
     * The floating radio bar lives outside any page, so it reopens the player from the main page.
     */
    public static Context getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }
}
