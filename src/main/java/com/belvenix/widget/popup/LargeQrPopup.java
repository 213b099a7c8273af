/*
 * Full-screen popup that shows a QR code built from the given text and the app's launcher icon,
 * and closes when the image is tapped. The bitmap is made on a background thread and handed to the
 * image view on the UI thread. This lets the popup appear at once, with the image filled in when
 * it is ready.
 */
package com.belvenix.widget.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvenix.util.QrCodeUtils;
import com.belvenix.weinan.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LargeQrPopup extends PopupWindow {

    public LargeQrPopup(final Activity activity, final String qrContent) {
        super(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_large_qr,null,false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimTop);
        // The window is MATCH_PARENT in both directions, so this background colour covers the
        // whole screen.
        ColorDrawable drawable = new ColorDrawable(0xcc000000);
        setBackgroundDrawable(drawable);

        final ImageView qrImage = (ImageView) contentView.findViewById(R.id.iv_large_qr);
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // the QR bitmap is generated off the UI thread, then shown on it
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                // qrContent must not be null, since trim() is called on it. The code is requested
                // at 800 by 800, with the launcher bitmap passed along.
                final Bitmap qrBitmap = QrCodeUtils.createQrCodeBitmap(qrContent.trim(), 800, 800, bitmap);
                // Views may only be touched on the UI thread, so the result is posted back through
                // the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qrImage.setImageBitmap(qrBitmap);
                    }
                });
            }
        }).start();
    }
}
