// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): screen size, filled in when the first player is created.
package com.devlin_n.videoplayer.util;

public class Constants {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
