// Stand-in for ShareSDK (not served by any registry here): the title bar of the authorize page with its back button; sign-in and sharing are host services, not rebuilt.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TitleLayout extends LinearLayout {
    private final ImageView btnBack;

    public TitleLayout(Context context) {
        super(context);
        btnBack = new ImageView(context);
        addView(btnBack);
    }

    public ImageView getBtnBack() {
        return btnBack;
    }
}
