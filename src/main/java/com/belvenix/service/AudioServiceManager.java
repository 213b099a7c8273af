package com.belvenix.service;

/**
 * 供页面基类取得正在运行的广播播放服务。
 */
public class AudioServiceManager {

    /**
     * The service held by ServiceHolder, or null when no radio service is bound.
     */
    public static AudioService getAudioService() {
        return ServiceHolder.getService();
    }
}
