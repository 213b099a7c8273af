// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): callbacks of a player; each does nothing unless overridden.
package com.devlin_n.videoplayer.listener;

public class MyVideoListener {
    /** the last item of the player's list has finished */
    public void onComplete() {
    }

    /** the player has moved to this url */
    public void onChangeUrl(String url) {
    }
}
