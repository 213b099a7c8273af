package com.belvenix.shared;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvenix.AppTest;

/** Steps of the shared-screen tests: a layout pass and finding a view of a type. */
abstract class SharedCase extends AppTest {

    /** Lets the requests settle and lays the window out on 1080x1920. */
    <T extends Activity> T show(T activity) {
        settle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
        return activity;
    }

    /** The first view of the type under root (root included), or null. */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }
}
