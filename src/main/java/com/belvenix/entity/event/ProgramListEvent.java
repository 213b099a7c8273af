/*
 * Carries a URL and a replay flag. Both fields are public and are set by the constructor.
 */
package com.belvenix.entity.event;

public class ProgramListEvent {
    public String url;
    public boolean isReplay;

    public ProgramListEvent(String url, boolean isReplay) {
        this.url = url;
        this.isReplay = isReplay;
    }
}
