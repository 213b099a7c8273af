/*
 * Carries a single video URL string, set by its constructor.
 */
package com.belvenix.entity.event;

public class PlayWebVideoEvent {
    public String videoUrl;

    public PlayWebVideoEvent(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
