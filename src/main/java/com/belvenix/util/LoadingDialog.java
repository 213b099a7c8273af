package com.belvenix.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 请求时的加载框。同一个Activity共用一个实例，所以 show 与之后的 dismiss 作用在同一个对话框上。
 */
public class LoadingDialog extends Dialog {
    private static LoadingDialog instance;

    private LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOwnerActivity(activity);
        setContentView(new ProgressBar(activity));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * A new dialog is made when the activity differs from the one the current dialog belongs to.
     */
    public static LoadingDialog getInstance(Activity activity) {
        if (instance == null || instance.getOwnerActivity() != activity) {
            instance = new LoadingDialog(activity);
        }
        return instance;
    }
}
