// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): one entry of a player's list: a video with its controller, or an image ad shown for a time.
package com.devlin_n.videoplayer.player;

import com.devlin_n.videoplayer.controller.BaseVideoController;

public class VideoModel {
    public String url;
    public String title;
    public BaseVideoController controller;
    public boolean isCache;
    /** image ad: picture url and seconds to show it */
    public String img;
    public int time;
    /** 0 main video, 1 video ad, 2 image ad */
    public int playType;

    public VideoModel(String url, String title, BaseVideoController controller, boolean isCache, int playType) {
        this.url = url;
        this.title = title;
        this.controller = controller;
        this.isCache = isCache;
        this.playType = playType;
    }

    public VideoModel(String url, String title, String img, int time, int playType) {
        this.url = url;
        this.title = title;
        this.img = img;
        this.time = time;
        this.playType = playType;
    }
}
