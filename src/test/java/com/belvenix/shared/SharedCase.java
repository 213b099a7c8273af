package com.belvenix.shared;

import android.app.Activity;

import com.belvenix.AppTest;

/** Steps of the shared-screen tests: a screen shown once its requests are answered. */
abstract class SharedCase extends AppTest {

    /** Lets the requests settle and lays the window out on 1080x1920. */
    <T extends Activity> T show(T activity) {
        settle();
        return layout(activity);
    }
}
