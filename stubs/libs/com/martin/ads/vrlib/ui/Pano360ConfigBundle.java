// Stand-in for Pano360 (not served by any registry here): the 360° player is a host service, not rebuilt; the bundle keeps its settings and starting it opens nothing but keeps the last bundle.
package com.martin.ads.vrlib.ui;

import android.content.Context;

public class Pano360ConfigBundle {
    /** The bundle last passed to startEmbeddedActivity. */
    public static Pano360ConfigBundle lastStarted;

    private String filePath;
    private int mimeType;
    private boolean planeModeEnabled;
    private boolean removeHotspot;

    public static Pano360ConfigBundle newInstance() {
        return new Pano360ConfigBundle();
    }

    public Pano360ConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public Pano360ConfigBundle setMimeType(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public Pano360ConfigBundle setPlaneModeEnabled(boolean planeModeEnabled) {
        this.planeModeEnabled = planeModeEnabled;
        return this;
    }

    public Pano360ConfigBundle setRemoveHotspot(boolean removeHotspot) {
        this.removeHotspot = removeHotspot;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public void startEmbeddedActivity(Context context) {
        lastStarted = this;
    }
}
