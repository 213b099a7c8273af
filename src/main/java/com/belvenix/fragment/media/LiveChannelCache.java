/*
 * Static pass-throughs to ChannelSelection: clear calls clearChannelList and save calls
 * addChannels, and this class keeps no state of its own.
 */
package com.belvenix.fragment.media;

import com.belvenix.entity.LiveDataResponse;

import java.util.ArrayList;

/**
 * 缓存直播页加载的电视频道，供多屏同看选择频道（VideoSelectFragment 经 ChannelSelection 读取）。
 */
public class LiveChannelCache {

    public static void clear() {
        ChannelSelection.clearChannelList();
    }

    public static void save(ArrayList<LiveDataResponse.LiveData.TvData> channels) {
        ChannelSelection.addChannels(channels);
    }
}
