/*
 * Holds the playback position, list index and URL in static fields shared across the process;
 * reset restores position 0, index -1 and an empty URL.
 */
package com.belvenix.fragment.media;

/**
 * 视频状态
 */

public class PlaybackState {
    public static long position;
    public static int index;
    public static String url;

    static {
        index = -1;
        url = "";
    }

    public static void reset() {
        position = 0;
        index = -1;
        url = "";
    }
}
