// Stand-in for devlin_n videoplayer (not served by any registry here; a stand-in that plays nothing): the controller's ad-detail click callback.
package com.devlin_n.videoplayer.listener;

public interface MyControllerListener {
    void onAdClick();
}
