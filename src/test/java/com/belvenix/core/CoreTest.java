package com.belvenix.core;

import android.app.Activity;
import android.view.View;

import com.belvenix.AppTest;
import com.belvenix.config.AppConfig;

import org.junit.Before;

/**
 * The core tests' requests go to the server stand-in under /core/<host>/<path>: only the routes a
 * test registers there answer them (each test shapes its own replies), whatever the areas serve at
 * <host>/<path>. Request parsing, the q cipher and the tokens are the server's own.
 */
abstract class CoreTest extends AppTest {
    @Before
    public void routeUnderCore() {
        AppConfig.serverUrl = server.url() + "/core";
    }

    /** A layout pass over the activity's window, as the screen would get when shown. */
    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
