/*
 * Full-screen dialog that shows one image file, which ImageLoader2 loads into the image view while
 * the dialog is built. Tapping the back icon or the image dismisses it, and it can also be
 * cancelled with back or a touch outside.
 */
package com.belvenix.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.belvenix.util.image.ImageLoader2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;

@NBSInstrumented
public class ShowImageDialog extends Dialog implements View.OnClickListener {

    private File imageFile;
    /**
     * Held weakly. It is read only in setupViews during the constructor, while the caller still
     * holds the activity, so the loader gets a live activity.
     */
    private WeakReference<Activity> activityRef;

    public ShowImageDialog(Activity context, File file) {
        super(context,com.belvenix.weinan.R.style.Dialog_Fullscreen);
        activityRef = new WeakReference<>(context);
        imageFile = file;
        setupViews();
    }

    private void setupViews() {
        setContentView(com.belvenix.weinan.R.layout.dialog_show_image);
        findViewById(com.belvenix.weinan.R.id.iv_back).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(com.belvenix.weinan.R.id.iv_img);
        imageView.setOnClickListener(this);
        ImageLoader2.displayImage(activityRef.get(), imageFile, imageView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
